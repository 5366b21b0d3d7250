/*
 * Connects ReportGroupActivity to its layout. bind looks up the bounce circle and the swipe
 * refresh layout by id in the given source, fails if either one is absent, and casts each into the
 * target's field. unbind sets both fields back to null.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ReportGroupActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_workreport.ReportGroupActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.circle = null;
    target.swipeRefreshLayout = null;
  }
}
