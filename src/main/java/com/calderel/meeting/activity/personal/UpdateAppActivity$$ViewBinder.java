/*
 * Connects the update screen's annotated fields to its views. bind looks up each view by id in the
 * given source and casts it to the field's type, and unbind clears the same five fields so the
 * activity no longer holds references to the views.
 */
package com.calderel.meeting.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateAppActivity$$ViewBinder<T extends UpdateAppActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding with an error that quotes the field
   * description; the Button field is named button although its id is btn_update.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
    target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");
    view = finder.findRequiredView(source, R.id.tv_update_content, "field 'tv_update_content'");
    target.tv_update_content = finder.castView(view, R.id.tv_update_content, "field 'tv_update_content'");
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tv_current_version'");
    target.tv_current_version = finder.castView(view, R.id.tv_current_version, "field 'tv_current_version'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'button'");
    target.button = finder.castView(view, R.id.btn_update, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_date_time = null;
    target.tv_update_content = null;
    target.tv_current_version = null;
    target.button = null;
  }
}
