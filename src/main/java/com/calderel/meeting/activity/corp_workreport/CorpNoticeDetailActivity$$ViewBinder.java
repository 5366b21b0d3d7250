/*
 * Connects the notice detail screen's six view fields to views in its inflated layout and releases
 * them again. bind looks up each id with findRequiredView and casts the result into the matching
 * field of the target, so the activity can use tv_title, imageRecyclerView and the rest once
 * ButterKnife.bind has run. unbind sets the same six fields back to null.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class CorpNoticeDetailActivity$$ViewBinder<T extends CorpNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tv_date_time'");
    target.tv_date_time = finder.castView(view, R.id.tv_date_time, "field 'tv_date_time'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // The label names the Java field imageRecyclerView rather than the layout id rv_bitmap, so an
    // error for this view reports the field name.
    view = finder.findRequiredView(source, R.id.rv_bitmap, "field 'imageRecyclerView'");
    target.imageRecyclerView = finder.castView(view, R.id.rv_bitmap, "field 'imageRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_date_time = null;
    target.tv_author = null;
    target.tv_content = null;
    target.imageRecyclerView = null;
    target.toolbar = null;
  }
}
