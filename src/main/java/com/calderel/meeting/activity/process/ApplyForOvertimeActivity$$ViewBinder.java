/*
 * Wires ApplyForOvertimeActivity's toolbar, applicant and department labels, reason input, start,
 * end and total time labels, and presenter label to views found in the source, in declaration
 * order.
 */
package com.calderel.meeting.activity.process;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ApplyForOvertimeActivity$$ViewBinder<T extends com.calderel.meeting.activity.process.ApplyForOvertimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, which fails with the quoted field description when the
   * view is absent, and then castView fits the view to the field's type. The layout must therefore
   * contain all eight ids, and a mismatch surfaces here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_proposer, "field 'tv_proposer'");
    target.tv_proposer = finder.castView(view, R.id.tv_proposer, "field 'tv_proposer'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tv_total_time'");
    target.tv_total_time = finder.castView(view, R.id.tv_total_time, "field 'tv_total_time'");
    view = finder.findRequiredView(source, R.id.tv_presenter, "field 'tv_presenter'");
    target.tv_presenter = finder.castView(view, R.id.tv_presenter, "field 'tv_presenter'");
  }

  /**
   * Nulls the same eight fields so the activity stops referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_proposer = null;
    target.tv_department = null;
    target.et_reason = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_total_time = null;
    target.tv_presenter = null;
  }
}
