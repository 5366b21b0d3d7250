/*
 * Wires ProcessHistoryActivity's toolbar and content list from the source by id, failing through
 * the finder if either is absent and fitting each view to its field type with castView; unbind
 * nulls both fields again.
 */
package com.calderel.meeting.activity.process;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProcessHistoryActivity$$ViewBinder<T extends com.calderel.meeting.activity.process.ProcessHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.rv_content, "field 'rv_content'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rv_content = null;
  }
}
