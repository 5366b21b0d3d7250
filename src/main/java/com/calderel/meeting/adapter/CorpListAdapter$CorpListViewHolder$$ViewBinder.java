/*
 * Binds the corporation row's single text view to the holder's textView field by id, and clears it
 * on unbind.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpListAdapter$CorpListViewHolder$$ViewBinder<T extends CorpListAdapter.CorpListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout without tv_content makes binding throw at once.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_content, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
