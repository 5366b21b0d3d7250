/*
 * Looks up the list screen's toolbar, recycler, swipe-refresh layout, city spinner and search box
 * by id. Each is assigned, cast to the field's type, to the target activity. unbind sets the same
 * five fields back to null so the activity no longer holds the views.
 */
package com.calderel.meeting.activity.corp_bids;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CallBidListActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_bids.CallBidListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_work_report_detail, "field 'recyclerView'");
    // The recyclerView field is read from the rv_work_report_detail id. Because the id and field
    // names differ, renaming the layout id means changing both calls here.
    target.recyclerView = finder.castView(view, R.id.rv_work_report_detail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'spinnerCity'");
    target.spinnerCity = finder.castView(view, R.id.spinner_city, "field 'spinnerCity'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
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
