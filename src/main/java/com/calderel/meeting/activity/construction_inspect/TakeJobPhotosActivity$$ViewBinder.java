/*
 * Binds the views of TakeJobPhotosActivity's layout into its fields and releases them again. bind
 * looks up each view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. Four views (iw_flag, et_photo_title, iw_evidence and change_submit)
 * also get a click listener that forwards to the target's single onClick, which tells them apart
 * by view id. unbind nulls every field that bind set, so it pairs with an earlier bind on the same
 * target.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class TakeJobPhotosActivity$$ViewBinder<T extends com.calderel.meeting.activity.construction_inspect.TakeJobPhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This holder is reused only for the views that also need a click listener, because the
    // listener is attached to the found view after the cast.
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and the method, and it ends up in that failure message.
    view = finder.findRequiredView(source, R.id.iw_flag, "field 'iwFlag' and method 'onClick'");
    target.iwFlag = finder.castView(view, R.id.iw_flag, "field 'iwFlag'");
    // Every bound click ends up in the same target.onClick, whichever view it came from. The
    // debouncing listener filters out rapid repeated clicks before they get there.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_photo_title, "field 'etPhotoTitle' and method 'onClick'");
    target.etPhotoTitle = finder.castView(view, R.id.et_photo_title, "field 'etPhotoTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views that have no click handler are found and cast in one expression, without going through
    // the shared view variable.
    target.etPhotoLocal = finder.castView(finder.findRequiredView(source, R.id.et_photo_local, "field 'etPhotoLocal'"), R.id.et_photo_local, "field 'etPhotoLocal'");
    target.tv_photo_send_date = finder.castView(finder.findRequiredView(source, R.id.tv_photo_send_date, "field 'tv_photo_send_date'"), R.id.tv_photo_send_date, "field 'tv_photo_send_date'");
    target.tvPhotoDate = finder.castView(finder.findRequiredView(source, R.id.tv_photo_date, "field 'tvPhotoDate'"), R.id.tv_photo_date, "field 'tvPhotoDate'");
    target.etPhotoDetail = finder.castView(finder.findRequiredView(source, R.id.et_photo_detail, "field 'etPhotoDetail'"), R.id.et_photo_detail, "field 'etPhotoDetail'");
    target.galleryFlag = finder.castView(finder.findRequiredView(source, R.id.gallery_flag, "field 'galleryFlag'"), R.id.gallery_flag, "field 'galleryFlag'");
    view = finder.findRequiredView(source, R.id.iw_evidence, "field 'iwEvidence' and method 'onClick'");
    target.iwEvidence = finder.castView(view, R.id.iw_evidence, "field 'iwEvidence'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvWorkName = finder.castView(finder.findRequiredView(source, R.id.tv_work_name, "field 'tvWorkName'"), R.id.tv_work_name, "field 'tvWorkName'");
    target.tvWorkAddr = finder.castView(finder.findRequiredView(source, R.id.tv_work_addr, "field 'tvWorkAddr'"), R.id.tv_work_addr, "field 'tvWorkAddr'");
    target.tvWorkTime = finder.castView(finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'"), R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.tvPunishDetail = finder.castView(finder.findRequiredView(source, R.id.tv_punish_detail, "field 'tvPunishDetail'"), R.id.tv_punish_detail, "field 'tvPunishDetail'");
    target.et_evi_photo_detail = finder.castView(finder.findRequiredView(source, R.id.et_evi_photo_detail, "field 'et_evi_photo_detail'"), R.id.et_evi_photo_detail, "field 'et_evi_photo_detail'");
    target.galleryEvidence = finder.castView(finder.findRequiredView(source, R.id.gallery_evidence, "field 'galleryEvidence'"), R.id.gallery_evidence, "field 'galleryEvidence'");
    view = finder.findRequiredView(source, R.id.change_submit, "field 'changeSubmit' and method 'onClick'");
    target.changeSubmit = finder.castView(view, R.id.change_submit, "field 'changeSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Each field that bind assigned is cleared here, so the activity keeps no view references
    // after unbinding. Any field added to bind needs a matching line here.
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
  }
}
