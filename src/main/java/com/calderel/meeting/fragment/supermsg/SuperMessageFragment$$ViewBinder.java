/*
 * Connects SuperMessageFragment's two layout fields to their views and routes clicks on either to
 * its onClick. bind looks each view up by ID as required, casts it into the field and attaches a
 * click listener; unbind clears both fields.
 */
package com.calderel.meeting.fragment.supermsg;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class SuperMessageFragment$$ViewBinder<T extends SuperMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_revceive_msg, "field 'llRevceiveMsg' and method 'onClick'");
    target.llRevceiveMsg = finder.castView(view, R.id.ll_revceive_msg, "field 'llRevceiveMsg'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'llSendMsg' and method 'onClick'");
    target.llSendMsg = finder.castView(view, R.id.ll_send_msg, "field 'llSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases references to views of a destroyed hierarchy.
    target.llRevceiveMsg = null;
    target.llSendMsg = null;
  }
}
