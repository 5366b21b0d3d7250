/*
 * Binds the nine view fields of WeekRecordDetailActivity to views of its layout and clears them
 * again. bind looks each id up in source through the Finder, casts it to the field's declared type
 * and assigns it straight onto the target; unbind sets the same fields back to null.
 */
package com.calderel.meeting.activity.weekreport;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class WeekRecordDetailActivity$$ViewBinder<T extends WeekRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout makes binding fail, and
   * the quoted description names the field in the error. The activity reads these fields only
   * after bind has run.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.iw_evidence, "field 'iwEvidence'");
    target.iwEvidence = finder.castView(view, R.id.iw_evidence, "field 'iwEvidence'");
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tvWorkName'");
    target.tvWorkName = finder.castView(view, R.id.tv_work_name, "field 'tvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_work_addr, "field 'tvWorkAddr'");
    target.tvWorkAddr = finder.castView(view, R.id.tv_work_addr, "field 'tvWorkAddr'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = finder.castView(view, R.id.tv_work_time, "field 'tvWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_punish_detail, "field 'tvPunishDetail'");
    target.tvPunishDetail = finder.castView(view, R.id.tv_punish_detail, "field 'tvPunishDetail'");
    view = finder.findRequiredView(source, R.id.et_evi_photo_detail, "field 'etEviPhotoDetail'");
    target.etEviPhotoDetail = finder.castView(view, R.id.et_evi_photo_detail, "field 'etEviPhotoDetail'");
    // The gallery is cast to Gallery here, so the layout view with this id must be a Gallery or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.gallery_evidence, "field 'galleryEvidence'");
    target.galleryEvidence = finder.castView(view, R.id.gallery_evidence, "field 'galleryEvidence'");
  }

  /**
   * Nulls the same nine fields that bind set, so the target keeps no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iwEvidence = null;
    target.textView5 = null;
    target.tvWorkName = null;
    target.tvWorkAddr = null;
    target.tvWorkTime = null;
    target.tvSendTime = null;
    target.tvPunishDetail = null;
    target.etEviPhotoDetail = null;
    target.galleryEvidence = null;
  }
}
