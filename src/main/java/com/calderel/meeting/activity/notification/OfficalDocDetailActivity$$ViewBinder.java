/*
 * Binds OfficalDocDetailActivity's six annotated view fields. bind looks up each required id in
 * source and assigns it to the target, casting to the field type for all fields except redBorder,
 * which stays a plain View. unbind clears the same six fields so the views can be released.
 */
package com.calderel.meeting.activity.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class OfficalDocDetailActivity$$ViewBinder<T extends OfficalDocDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the library's error when the view is not found.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_red_title, "field 'ivRedTitle'");
    target.ivRedTitle = finder.castView(view, R.id.iv_red_title, "field 'ivRedTitle'");
    view = finder.findRequiredView(source, R.id.tv_red_title, "field 'tvRedTitle'");
    target.tvRedTitle = finder.castView(view, R.id.tv_red_title, "field 'tvRedTitle'");
    view = finder.findRequiredView(source, R.id.red_border, "field 'redBorder'");
    target.redBorder = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'mLlParent'");
    target.mLlParent = finder.castView(view, R.id.ll_parent, "field 'mLlParent'");
  }

  /**
   * Must cover exactly the fields that bind sets, so adding a bound field means changing both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivRedTitle = null;
    target.tvRedTitle = null;
    target.redBorder = null;
    target.toolbar = null;
    target.mLlParent = null;
  }
}
