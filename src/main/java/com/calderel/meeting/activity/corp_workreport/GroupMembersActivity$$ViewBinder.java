/*
 * Finds the members screen's total label, search box, clear-search icon and bounce circle by id,
 * casts each to its field type and assigns it to the activity, and clears those fields on unbind.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.view.BounceCircle;

public class GroupMembersActivity$$ViewBinder<T extends GroupMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field name in its message if the layout
    // lacks this id, and castView does the same when the view has another type.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.et_query, "field 'et_query'");
    target.et_query = (EditText) finder.castView(view, R.id.et_query, "field 'et_query'");
    view = finder.findRequiredView(source, R.id.btn_cancel_query, "field 'btn_cancel_query'");
    target.btn_cancel_query = (ImageView) finder.castView(view, R.id.btn_cancel_query, "field 'btn_cancel_query'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = (BounceCircle) finder.castView(view, R.id.circle, "field 'circle'");
  }

  @Override public void unbind(T target) {
    target.tvTotal = null;
    target.et_query = null;
    target.btn_cancel_query = null;
    target.circle = null;
  }
}
