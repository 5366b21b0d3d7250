/*
 * Binds BDXZActivity's three views from the layout to its fields. It looks up the container, the
 * radio group and the toolbar by id and casts each one. unbind sets them back to null, so the
 * activity no longer holds those views.
 */
package com.calderel.meeting.activity.corp_progress;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class BDXZActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_progress.BDXZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bdxz, "field 'llBdxz'");
    target.llBdxz = (LinearLayout) finder.castView(view, R.id.ll_bdxz, "field 'llBdxz'");
    view = finder.findRequiredView(source, R.id.rg_bd, "field 'rgBd'");
    target.rgBd = (RadioGroup) finder.castView(view, R.id.rg_bd, "field 'rgBd'");
    // The toolbar comes from the id toolbar, and its height later sets the height of each section
    // row.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.llBdxz = null;
    target.rgBd = null;
    target.toolbar = null;
  }
}
