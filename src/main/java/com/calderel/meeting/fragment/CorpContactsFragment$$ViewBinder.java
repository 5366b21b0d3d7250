/*
 * Connects the three @Bind fields of CorpContactsFragment to views in an inflated layout and
 * clears them again. bind finds each id with findRequiredView, casts it to the field's type and
 * assigns it; unbind sets the same three fields back to null.
 */
package com.calderel.meeting.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpContactsFragment$$ViewBinder<T extends com.calderel.meeting.fragment.CorpContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_doc, "field 'keyword'");
    target.keyword = finder.castView(view, R.id.et_search_doc, "field 'keyword'");
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.btn_cancel_search, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_content, "field 'recyclerView'");
  }

  /**
   * Dropping the references releases the old view tree, so the fields must be bound again before
   * any further use.
   */
  @Override
  public void unbind(T target) {
    target.keyword = null;
    target.cancel = null;
    target.recyclerView = null;
  }
}
