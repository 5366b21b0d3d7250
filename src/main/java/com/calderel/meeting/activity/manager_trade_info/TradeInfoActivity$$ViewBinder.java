/*
 * Binds TradeInfoActivity's toolbar, search view, spinner, recycler list and swipe-refresh fields
 * to views in the given source by resource id, and sets all five to null on unbind.
 */
package com.calderel.meeting.activity.manager_trade_info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;

public class TradeInfoActivity$$ViewBinder<T extends TradeInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field goes through findRequiredView, so a missing id stops the bind. The id in each
   * castView call matches the lookup just before it, and the field description passed to both
   * names the field reported when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'mSpinnerCity'");
    target.mSpinnerCity = finder.castView(view, R.id.spinner_city, "field 'mSpinnerCity'");
    view = finder.findRequiredView(source, R.id.rv_trade_info, "field 'mRvTradeInfo'");
    target.mRvTradeInfo = finder.castView(view, R.id.rv_trade_info, "field 'mRvTradeInfo'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = finder.castView(view, R.id.srl, "field 'mSrl'");
  }

  /**
   * After unbind the activity must not touch these fields, since each one is null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSearchView = null;
    target.mSpinnerCity = null;
    target.mRvTradeInfo = null;
    target.mSrl = null;
  }
}
