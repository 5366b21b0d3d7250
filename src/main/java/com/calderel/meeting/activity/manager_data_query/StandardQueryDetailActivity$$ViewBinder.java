/*
 * Finds the detail screen's toolbar, progress bar and web-view container by id, casts each to its
 * field's type and assigns it to the target. unbind nulls all three. A missing id makes
 * findRequiredView fail, and the quoted field name identifies which one.
 */
package com.calderel.meeting.activity.manager_data_query;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class StandardQueryDetailActivity$$ViewBinder<T extends StandardQueryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @java.lang.Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.ll_webView, "field 'llWebView'");
    target.llWebView = finder.castView(view, R.id.ll_webView, "field 'llWebView'");
  }

  @java.lang.Override
  public void unbind(T target) {
    // Drops the three view references in the order they were bound.
    target.toolbar = null;
    target.pb = null;
    target.llWebView = null;
  }
}
