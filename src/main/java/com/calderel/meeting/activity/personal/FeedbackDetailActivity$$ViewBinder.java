/*
 * Binds FeedbackDetailActivity's toolbar, content field, image list and two buttons by view id
 * through ButterKnife's Finder, casting each view to its field's type. findRequiredView fails the
 * bind when an id is absent from the source, and unbind nulls the same five fields.
 */
package com.calderel.meeting.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class FeedbackDetailActivity$$ViewBinder<T extends FeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field in the failure message when the view is missing or
    // has the wrong type.
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.et_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
    target.rv_gallery = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_gallery, "field 'rv_gallery'"), R.id.rv_gallery, "field 'rv_gallery'");
    target.btn_submit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'"), R.id.btn_submit, "field 'btn_submit'");
    target.btn_add_img = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_img, "field 'btn_add_img'"), R.id.btn_add_img, "field 'btn_add_img'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.et_content = null;
    target.rv_gallery = null;
    target.btn_submit = null;
    target.btn_add_img = null;
  }
}
