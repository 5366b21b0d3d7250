/*
 * Wires one approval row: bind looks up the image, approver, status and date-time views inside the
 * source, which is the row's inflated itemView, and unbind nulls them again.
 */
package com.calderel.meeting.activity.process;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProcessDetailActivity$ProcessMessageViewHolder$$ViewBinder<T extends com.calderel.meeting.activity.process.ProcessDetailActivity.ProcessMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named circleImageView is bound to id civ_hint, and the description string uses the
    // field name, so a missing view is reported under that name.
    view = finder.findRequiredView(source, R.id.civ_hint, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.civ_hint, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_approver, "field 'tv_approver'");
    target.tv_approver = finder.castView(view, R.id.tv_approver, "field 'tv_approver'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
    target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");
  }

  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.tv_approver = null;
    target.tv_status = null;
    target.tv_date_time = null;
  }
}
