/*
 * Binds the single tv_content TextView of a UserFeedbackRvAdapter.FeedbackHolder row to its
 * textView field and clears it on unbind. A missing or non-TextView view fails binding with the
 * quoted field name.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UserFeedbackRvAdapter$FeedbackHolder$$ViewBinder<T extends UserFeedbackRvAdapter.FeedbackHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.tv_content, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
