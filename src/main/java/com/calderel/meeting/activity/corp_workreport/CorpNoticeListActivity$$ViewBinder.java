/*
 * Connects the notice list screen's toolbar, pull-to-load PTRecyclerView and SwipeRefreshLayout
 * fields to views in its layout and clears them again. bind finds each required id and casts it
 * into the target's field. unbind nulls the same three fields, so the activity's views are usable
 * only between the two calls.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;

public class CorpNoticeListActivity$$ViewBinder<T extends CorpNoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_corp_noti_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_corp_noti_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
