/*
 * Fills UseFragmentRemake's two view fields: bind finds rv_content and ll_container in the source
 * and casts them into rv and llContainer, and unbind sets both back to null.
 */
package com.calderel.meeting.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UseFragmentRemake$$ViewBinder<T extends UseFragmentRemake> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id.
    view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv_content, "field 'rv'");
    view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed views.
    target.rv = null;
    target.llContainer = null;
  }
}
