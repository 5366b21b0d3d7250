/*
 * Wires UserDetailActivity's views. bind finds the recycler view, toolbar and floating action
 * button by id in the source and casts them into the target's fields; each view is required, so a
 * missing one fails the binding. unbind sets all three fields back to null.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UserDetailActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_workreport.UserDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_user_info, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_user_info, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.fab = null;
  }
}
