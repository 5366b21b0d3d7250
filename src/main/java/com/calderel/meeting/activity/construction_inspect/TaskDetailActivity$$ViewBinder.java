/*
 * Binds TaskDetailActivity's views to its fields and sends clicks on five of them (iwFlag,
 * etPhotoTitle, iwEvidence, changeSubmit and tv_locate) to the activity's onClick. bind looks up
 * each id in the source, casts the view to the field's type and stores it; unbind sets every field
 * assigned in bind back to null. Lookups run in source order and findRequiredView stops the whole
 * bind at the first absent id, so fields before it stay assigned and later ones stay unset.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class TaskDetailActivity$$ViewBinder<T extends com.calderel.meeting.activity.construction_inspect.TaskDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.stopOrStart = finder.castView(
				(View) finder.findRequiredView(source, R.id.stopOrStart,
						"field 'stopOrStart'"), R.id.stopOrStart,
				"field 'stopOrStart'");
		target.tvReasonClick = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_reason_click,
						"field 'tvReasonClick'"), R.id.tv_reason_click,
				"field 'tvReasonClick'");
		target.tvReason = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_reason,
						"field 'tvReason'"), R.id.tv_reason, "field 'tvReason'");
		target.ivRight = finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_right,
						"field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
		// The field sv_main is bound to the id R.id.sv, whose name differs from the field's.
		target.sv_main = finder.castView(
				(View) finder.findRequiredView(source, R.id.sv, "field 'sv_main'"),
				R.id.sv, "field 'sv_main'");
		// Holds a view that needs both a field and a click listener, so it is looked up once and
		// used for both.
		View view;
		// The description names both the field and the method, so an error for an absent id points
		// to both.
		view = finder.findRequiredView(source, R.id.iw_flag,
				"field 'iwFlag' and method 'onClick'");
		target.iwFlag = finder.castView(view, R.id.iw_flag, "field 'iwFlag'");
		// ButterKnife's debouncing listener drops further clicks until the current one's reset
		// runs, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All five clickable views call the same target.onClick with the clicked view, so
				// telling them apart is left to onClick.
				target.onClick(v);
			}
		});
		view = finder
				.findRequiredView(source, R.id.et_photo_title,
						"field 'etPhotoTitle' and method 'onClick'");
		target.etPhotoTitle = finder.castView(view, R.id.et_photo_title,
				"field 'etPhotoTitle'");
		// Same debounced routing as for iwFlag, here for the photo title view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.etPhotoLocal = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_photo_local,
						"field 'etPhotoLocal'"), R.id.et_photo_local,
				"field 'etPhotoLocal'");
		target.tv_photo_send_date = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_photo_send_date,
						"field 'tv_photo_send_date'"), R.id.tv_photo_send_date,
				"field 'tv_photo_send_date'");
		target.tvPhotoDate = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_photo_date,
						"field 'tvPhotoDate'"), R.id.tv_photo_date,
				"field 'tvPhotoDate'");
		target.etPhotoDetail = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_photo_detail,
						"field 'etPhotoDetail'"), R.id.et_photo_detail,
				"field 'etPhotoDetail'");
		target.galleryFlag = finder.castView(
				(View) finder.findRequiredView(source, R.id.gallery_flag,
						"field 'galleryFlag'"), R.id.gallery_flag,
				"field 'galleryFlag'");
		view = finder.findRequiredView(source, R.id.iw_evidence,
				"field 'iwEvidence' and method 'onClick'");
		target.iwEvidence = finder.castView(view, R.id.iw_evidence,
				"field 'iwEvidence'");
		// Evidence image clicks go to the shared onClick as well.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvWorkName = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_name,
						"field 'tvWorkName'"), R.id.tv_work_name,
				"field 'tvWorkName'");
		target.tvWorkAddr = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_addr,
						"field 'tvWorkAddr'"), R.id.tv_work_addr,
				"field 'tvWorkAddr'");
		target.tvWorkTime = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_work_time,
						"field 'tvWorkTime'"), R.id.tv_work_time,
				"field 'tvWorkTime'");
		target.tvSendTime = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_send_time,
						"field 'tvSendTime'"), R.id.tv_send_time,
				"field 'tvSendTime'");
		target.tvPunishDetail = finder
				.castView((View) finder.findRequiredView(source,
						R.id.tv_punish_detail, "field 'tvPunishDetail'"),
						R.id.tv_punish_detail, "field 'tvPunishDetail'");
		target.et_evi_photo_detail = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.et_evi_photo_detail, "field 'et_evi_photo_detail'"),
				R.id.et_evi_photo_detail, "field 'et_evi_photo_detail'");
		target.galleryEvidence = finder.castView(
				(View) finder.findRequiredView(source, R.id.gallery_evidence,
						"field 'galleryEvidence'"), R.id.gallery_evidence,
				"field 'galleryEvidence'");
		view = finder.findRequiredView(source, R.id.change_submit,
				"field 'changeSubmit' and method 'onClick'");
		target.changeSubmit = finder.castView(view, R.id.change_submit,
				"field 'changeSubmit'");
		// Submit clicks are debounced like the others, so a fast double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_locate,
				"field 'tv_locate' and method 'onClick'");
		target.tv_locate = finder.castView(view, R.id.tv_locate, "field 'tv_locate'");
		// Last of the five listeners; tv_locate is both a field and a click source.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.toolbar = finder.castView(
				(View) finder.findRequiredView(source, R.id.toolbar,
						"field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
	}

	/**
	 * Clears all 23 fields set in bind; the click listeners set in bind stay on the views.
	 */
	@Override
	public void unbind(final T target) {
		target.stopOrStart = null;
		target.tvReasonClick = null;
		target.tvReason = null;
		target.ivRight = null;
		target.sv_main = null;
		target.iwFlag = null;
		target.etPhotoTitle = null;
		target.etPhotoLocal = null;
		target.tv_photo_send_date = null;
		target.tvPhotoDate = null;
		target.etPhotoDetail = null;
		target.galleryFlag = null;
		target.iwEvidence = null;
		target.tvWorkName = null;
		target.tvWorkAddr = null;
		target.tvWorkTime = null;
		target.tvSendTime = null;
		target.tvPunishDetail = null;
		target.et_evi_photo_detail = null;
		target.galleryEvidence = null;
		target.changeSubmit = null;
		target.tv_locate = null;
		target.toolbar = null;
	}
}
