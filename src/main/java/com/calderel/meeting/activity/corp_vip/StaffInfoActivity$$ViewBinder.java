/*
 * Wires StaffInfoActivity's search view for ButterKnife: bind finds the required view with id sv,
 * casts it and stores it in mSearchView, and unbind sets that field back to null.
 */
package com.calderel.meeting.activity.corp_vip;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class StaffInfoActivity$$ViewBinder<T extends StaffInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mSearchView = finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'mSearchView'"), R.id.sv, "field 'mSearchView'");
  }

  @Override
  public void unbind(T target) {
    target.mSearchView = null;
  }
}
