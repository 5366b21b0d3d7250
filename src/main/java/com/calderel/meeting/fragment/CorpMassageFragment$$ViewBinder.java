/*
 * Binds CorpMassageFragment's list view and swipe-refresh layout from an inflated layout, and
 * clears them again. bind looks up each required id, casts it and assigns the field; unbind sets
 * both fields back to null.
 */
package com.calderel.meeting.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpMassageFragment$$ViewBinder<T extends com.calderel.meeting.fragment.CorpMassageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_corp_noti_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_corp_noti_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
  }

  /**
   * The fields stay null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
