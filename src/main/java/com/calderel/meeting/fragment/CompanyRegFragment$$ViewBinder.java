/*
 * Connects the fragment's etIDCard field to the view with id et_IDCard: bind looks it up in the
 * source as a required view and casts it, and unbind sets the field back to null.
 */
package com.calderel.meeting.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CompanyRegFragment$$ViewBinder<T extends com.calderel.meeting.fragment.CompanyRegFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_IDCard, "field 'etIDCard'");
    target.etIDCard = finder.castView(view, R.id.et_IDCard, "field 'etIDCard'");
  }

  @Override
  public void unbind(T target) {
    target.etIDCard = null;
  }
}
