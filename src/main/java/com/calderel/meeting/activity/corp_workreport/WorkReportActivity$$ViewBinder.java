/*
 * Fills the three view fields that WorkReportActivity marks with Bind. bind looks up each required
 * view in the source by its layout id and casts it to the field's type. unbind clears those same
 * fields.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class WorkReportActivity$$ViewBinder<T extends com.calderel.meeting.activity.corp_workreport.WorkReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label used if this id is missing from the layout or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_work_report_detail, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_work_report_detail, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the target's references to the views.
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
