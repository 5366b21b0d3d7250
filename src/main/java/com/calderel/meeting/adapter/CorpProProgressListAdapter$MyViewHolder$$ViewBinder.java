/*
 * Binds the progress row's title and time views to the holder's tv_title and tv_date fields by id,
 * and clears both on unbind.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpProProgressListAdapter$MyViewHolder$$ViewBinder<T extends CorpProProgressListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The view with id tv_time is stored in the field named tv_date.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_time, "field 'tv_date'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_date = null;
  }
}
