/*
 * Connects UserProjectActivity to its layout: bind looks up the toolbar and the project list by id
 * in the source, failing through the finder when one is missing, and casts each view into the
 * target's field.
 */
package com.calderel.meeting.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UserProjectActivity$$ViewBinder<T extends com.calderel.meeting.activity.personal.UserProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_user_project, "field 'rvUserProject'");
    target.rvUserProject = finder.castView(view, R.id.rv_user_project, "field 'rvUserProject'");
  }

  /**
   * Clears both fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvUserProject = null;
  }
}
