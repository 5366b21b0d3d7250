/*
 * Binds the three views of the progress list screen by looking up each required id in the source,
 * casting it and storing it in the target's field. unbind clears those same fields. bind must run
 * before the activity touches any of them.
 */
package com.calderel.meeting.activity.corp_progress;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;

public class CorpProProgressListActivity$$ViewBinder<T extends CorpProProgressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_content, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  /**
   * Nulls exactly the three fields set in bind, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.srl = null;
  }
}
