/*
 * Looks up each required view of SelectInnerActivity by id in the given source and casts it into
 * the matching field of the target. The department, group and submit views also get a click
 * listener that forwards to the target's onClick. unbind clears the same five fields, so the
 * fields hold views only between bind and unbind.
 */
package com.calderel.meeting.activity.notification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class SelectInnerActivity$$ViewBinder<T extends SelectInnerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The description names both the field and the method, so an error for a missing view reports
    // both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.ll_depart, "field 'llDepart' and method 'onClick'");
    target.llDepart = finder.castView(view, R.id.ll_depart, "field 'llDepart'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once and does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onClick'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.change_submit, "field 'changeSubmit' and method 'onClick'");
    target.changeSubmit = finder.castView(view, R.id.change_submit, "field 'changeSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etName = null;
    target.llDepart = null;
    target.llGroup = null;
    target.changeSubmit = null;
  }
}
