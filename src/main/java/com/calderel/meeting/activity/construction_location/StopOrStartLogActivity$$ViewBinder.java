/*
 * Binds the StopOrStartLogActivity views for Butter Knife. bind finds the toolbar and the
 * pull-to-refresh list by id in the source, casts them and stores them in the target's fields,
 * naming the field in the error if a view is missing; unbind sets both fields back to null.
 */
package com.calderel.meeting.activity.construction_location;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StopOrStartLogActivity$$ViewBinder<T extends StopOrStartLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.ptr_lv, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.refreshListView = null;
  }
}
