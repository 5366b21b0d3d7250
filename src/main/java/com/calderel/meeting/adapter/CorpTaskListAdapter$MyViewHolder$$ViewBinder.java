/*
 * Binds the task row's four views (title, message, time and image) to the holder's fields by id,
 * and nulls all four on unbind.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpTaskListAdapter$MyViewHolder$$ViewBinder<T extends CorpTaskListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The field tv_message is filled from the view whose id is spelled tv_massage.
    view = finder.findRequiredView(source, R.id.tv_massage, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_massage, "field 'tv_message'");
    // The field tv_date comes from the view with id tv_time.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_time, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_message = null;
    target.tv_date = null;
    target.imageView = null;
  }
}
