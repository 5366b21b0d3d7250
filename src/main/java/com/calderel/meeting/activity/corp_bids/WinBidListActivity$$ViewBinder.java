/*
 * Binds the bid-result list screen's five views to fields of the activity. bind finds each
 * required view by its resource id in the source and casts it to the field's type. unbind sets the
 * same five fields back to null, so the activity stops holding those views. The quoted string
 * passed with each lookup names the field for ButterKnife's error when the view is missing.
 */
package com.calderel.meeting.activity.corp_bids;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;

public class WinBidListActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_bids.WinBidListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The recyclerView field comes from the id rv_work_report_detail, so the layout must hold a
    // PTRecyclerView under that id, or castView fails.
    view = finder.findRequiredView(source, R.id.rv_work_report_detail, "field 'recyclerView'");
    target.recyclerView = (PTRecyclerView) finder.castView(view, R.id.rv_work_report_detail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'spinnerCity'");
    target.spinnerCity = (Spinner) finder.castView(view, R.id.spinner_city, "field 'spinnerCity'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (SearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.spinnerCity = null;
    target.searchView = null;
  }
}
