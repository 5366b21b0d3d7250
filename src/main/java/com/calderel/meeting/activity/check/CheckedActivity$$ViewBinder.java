/*
 * ButterKnife binder for CheckedActivity: bind finds the required toolbar view in the given
 * source, casts it into the activity's toolbar field, and unbind sets that field back to null.
 */
package com.calderel.meeting.activity.check;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CheckedActivity$$ViewBinder<T extends CheckedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
