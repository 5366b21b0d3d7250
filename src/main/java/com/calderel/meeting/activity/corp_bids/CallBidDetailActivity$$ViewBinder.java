/*
 * Finds each view the detail screen needs by resource id and stores it, cast to the field's type,
 * in the matching field of the target activity. unbind later clears those same five fields.
 */
package com.calderel.meeting.activity.corp_bids;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CallBidDetailActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_bids.CallBidDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so all five views must be present in it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webviwew, "field 'webviwew'");
    target.webviwew = finder.castView(view, R.id.webviwew, "field 'webviwew'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.iv_focus, "field 'ivFocus'");
    target.ivFocus = finder.castView(view, R.id.iv_focus, "field 'ivFocus'");
    view = finder.findRequiredView(source, R.id.iv_top, "field 'mIvTop'");
    target.mIvTop = finder.castView(view, R.id.iv_top, "field 'mIvTop'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webviwew = null;
    target.pb = null;
    target.ivFocus = null;
    target.mIvTop = null;
  }
}
