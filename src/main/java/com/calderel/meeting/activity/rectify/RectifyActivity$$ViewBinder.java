/*
 * Assigns the rectify screen's spinner, toolbar and pull-to-refresh list fields from the layout by
 * ID, and unbind sets all three back to null. The activity relies on that null after unbind: its
 * network callbacks check ptrlv before using it.
 */
package com.calderel.meeting.activity.rectify;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class RectifyActivity$$ViewBinder<T extends RectifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ptrlv, "field 'ptrlv'");
    target.ptrlv = finder.castView(view, R.id.ptrlv, "field 'ptrlv'");
  }

  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.toolbar = null;
    target.ptrlv = null;
  }
}
