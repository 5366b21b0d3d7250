/*
 * Binds CorpInspectionListActivity's recyclerView, toolbar and srl fields to the views with ids
 * rv_content, toolbar and srl, and unbind sets all three back to null. findRequiredView fails with
 * the quoted field description when an id is missing, so the layout must contain all three views.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpInspectionListActivity$$ViewBinder<T extends CorpInspectionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_content, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.srl = null;
  }
}
