/*
 * Binds the SubcontractorsActivity views for Butter Knife. bind finds the toolbar and the
 * subcontractor RecyclerView by id in the source, casts them and stores them in the target's
 * fields, naming the field in the error when a view is absent; unbind sets both fields back to
 * null.
 */
package com.calderel.meeting.activity.construction_location;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class SubcontractorsActivity$$ViewBinder<T extends SubcontractorsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_subcontractors, "field 'listSubcontractors'");
    target.listSubcontractors = finder.castView(view, R.id.list_subcontractors, "field 'listSubcontractors'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listSubcontractors = null;
  }
}
