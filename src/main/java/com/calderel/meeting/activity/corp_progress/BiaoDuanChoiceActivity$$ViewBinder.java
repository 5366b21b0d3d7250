/*
 * Binds BiaoDuanChoiceActivity's toolbar and radio group to its fields, looking them up by the ids
 * tb and rg_bdc and casting them. unbind sets both fields back to null.
 */
package com.calderel.meeting.activity.corp_progress;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class BiaoDuanChoiceActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_progress.BiaoDuanChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tb, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rg_bdc, "field 'rgBd'");
    target.rgBd = (RadioGroup) finder.castView(view, R.id.rg_bdc, "field 'rgBd'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rgBd = null;
  }
}
