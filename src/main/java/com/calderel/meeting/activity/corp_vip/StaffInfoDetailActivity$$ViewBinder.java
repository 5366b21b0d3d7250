/*
 * Wires StaffInfoDetailActivity's views for ButterKnife. bind looks up five required views by id,
 * casts each to its field's type and stores it, and makes clicks on the phone row call
 * target.onClick() through ButterKnife's debouncing listener. unbind nulls the five fields.
 */
package com.calderel.meeting.activity.corp_vip;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class StaffInfoDetailActivity$$ViewBinder<T extends StaffInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.PersonName, "field 'mPersonName'");
    target.mPersonName = finder.castView(view, R.id.PersonName, "field 'mPersonName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onClick'");
    target.mRlPhone = finder.castView(view, R.id.rl_phone, "field 'mRlPhone'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one quick
    // double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mPersonName = null;
    target.mPhone = null;
    target.mRlPhone = null;
    target.mAddress = null;
  }
}
