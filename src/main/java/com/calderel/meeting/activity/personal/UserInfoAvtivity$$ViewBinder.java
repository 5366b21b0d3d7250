/*
 * Binds the profile screen's two annotated fields, the responsibility text and the
 * project-and-permission row, by looking up each required id in the source and casting it; unbind
 * nulls both so the activity stops holding the views.
 */
package com.calderel.meeting.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

// Generated code from Butter Knife. Do not modify!
public class UserInfoAvtivity$$ViewBinder<T extends UserInfoAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_responsibility, "field 'tvResponsibility'");
    target.tvResponsibility = finder.castView(view, R.id.tv_responsibility, "field 'tvResponsibility'");
    view = finder.findRequiredView(source, R.id.ll_pro_and_power, "field 'llProAndPower'");
    target.llProAndPower = finder.castView(view, R.id.ll_pro_and_power, "field 'llProAndPower'");
  }

  @Override public void unbind(T target) {
    target.tvResponsibility = null;
    target.llProAndPower = null;
  }
}
