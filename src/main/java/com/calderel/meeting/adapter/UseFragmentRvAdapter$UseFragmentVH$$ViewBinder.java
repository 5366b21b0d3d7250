/*
 * Attaches the tag image and tag name views of a UseFragmentRvAdapter.UseFragmentVH row to its
 * imageView and textView fields, and nulls both on unbind. Each id is required, and its view must
 * be an ImageView or TextView respectively, or binding fails with the quoted field name.
 */
package com.calderel.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class UseFragmentRvAdapter$UseFragmentVH$$ViewBinder<T extends UseFragmentRvAdapter.UseFragmentVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tag_image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_tag_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_tag_name, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.tv_tag_name, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}
