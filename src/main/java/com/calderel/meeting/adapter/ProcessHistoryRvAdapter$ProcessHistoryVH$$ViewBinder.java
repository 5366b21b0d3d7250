/*
 * Binds the history row's image, title, message and time views to the holder's fields by id as
 * required views, and nulls all four on unbind.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class ProcessHistoryRvAdapter$ProcessHistoryVH$$ViewBinder<T extends ProcessHistoryRvAdapter.ProcessHistoryVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The holder's constructor hides imageView right after binding, so this field must be set by
    // then or that call has no view to act on.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_massage, "field 'tv_massage'");
    target.tv_massage = finder.castView(view, R.id.tv_massage, "field 'tv_massage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Clearing all four references releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tv_title = null;
    target.tv_massage = null;
    target.tv_time = null;
  }
}
