/*
 * Assigns the web document screen's toolbar, WebView and progress bar fields from the layout by
 * ID. Clicks on the share1 view go to the activity's onClick through a listener that drops rapid
 * repeat taps. unbind clears the three fields, but the click listener stays on the view.
 */
package com.calderel.meeting.activity.notification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class OfficalDocWebActivity$$ViewBinder<T extends OfficalDocWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an ID is missing, so each of these views must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webviwew, "field 'webviwew'");
    target.webviwew = finder.castView(view, R.id.webviwew, "field 'webviwew'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.share1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webviwew = null;
    target.pb = null;
  }
}
