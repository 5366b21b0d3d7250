/*
 * Looks up the five views of the standard-query list screen by resource id in the given source,
 * casts each to its field's type and assigns it to the target activity. unbind nulls the same five
 * fields so the activity no longer holds the views. If an id is not found, findRequiredView fails,
 * and the quoted field name identifies which one.
 */
package com.calderel.meeting.activity.manager_data_query;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class StandardQueryActivity$$ViewBinder<T extends StandardQueryActivity> implements ButterKnife.ViewBinder<T> {
  @java.lang.Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. A required lookup comes first, then a cast to the field's
    // declared type. The same descriptive string is used in both steps.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search_doc, "field 'search_doc'");
    target.search_doc = finder.castView(view, R.id.et_search_doc, "field 'search_doc'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    view = finder.findRequiredView(source, R.id.rl_searchView, "field 'rl_searchView'");
    target.rl_searchView = finder.castView(view, R.id.rl_searchView, "field 'rl_searchView'");
    view = finder.findRequiredView(source, R.id.ptr_lv, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.ptr_lv, "field 'refreshListView'");
  }

  @java.lang.Override
  public void unbind(T target) {
    // Clears the fields in the same order they were bound.
    target.toolbar = null;
    target.search_doc = null;
    target.btnCancelSearch = null;
    target.rl_searchView = null;
    target.refreshListView = null;
  }
}
