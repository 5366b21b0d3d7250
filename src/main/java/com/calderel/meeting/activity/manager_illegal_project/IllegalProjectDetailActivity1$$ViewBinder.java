/*
 * Connects the activity's fields to the views in its inflated layout and routes two views' clicks
 * to its onClick. bind looks up each required view by id in source and casts it to the type of the
 * field it is stored in. unbind clears those fields again. The quoted descriptions appear only in
 * the error raised when a view is missing, so each one names the field or method that needed the
 * view.
 */
package com.calderel.meeting.activity.manager_illegal_project;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class IllegalProjectDetailActivity1$$ViewBinder<T extends IllegalProjectDetailActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, so every id listed here must exist in
   * the layout. Any one missing view fails the whole bind before later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.gd_name, "field 'gdName'");
    target.gdName = finder.castView(view, R.id.gd_name, "field 'gdName'");
    view = finder.findRequiredView(source, R.id.gdAdd, "field 'gdAdd'");
    target.gdAdd = finder.castView(view, R.id.gdAdd, "field 'gdAdd'");
    view = finder.findRequiredView(source, R.id.check_time, "field 'checkTime'");
    target.checkTime = finder.castView(view, R.id.check_time, "field 'checkTime'");
    view = finder.findRequiredView(source, R.id.check_person, "field 'checkPerson'");
    target.checkPerson = finder.castView(view, R.id.check_person, "field 'checkPerson'");
    view = finder.findRequiredView(source, R.id.rg1, "field 'rg1'");
    target.rg1 = finder.castView(view, R.id.rg1, "field 'rg1'");
    view = finder.findRequiredView(source, R.id.rg2, "field 'rg2'");
    target.rg2 = finder.castView(view, R.id.rg2, "field 'rg2'");
    view = finder.findRequiredView(source, R.id.rg3, "field 'rg3'");
    target.rg3 = finder.castView(view, R.id.rg3, "field 'rg3'");
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_group, "field 'rgGroup'");
    view = finder.findRequiredView(source, R.id.rv_progress, "field 'rvProgress'");
    target.rvProgress = finder.castView(view, R.id.rv_progress, "field 'rvProgress'");
    view = finder.findRequiredView(source, R.id.pic_des, "field 'picDescribe'");
    target.picDescribe = finder.castView(view, R.id.pic_des, "field 'picDescribe'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // add_pic gets both a field and a click handler, which is why its description names both. The
    // same view reference is reused right after for the listener.
    view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
    // Clicks go to the activity's single onClick, which tells add_pic and iv_arrow2 apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.send_time, "field 'mSendTime'");
    target.mSendTime = finder.castView(view, R.id.send_time, "field 'mSendTime'");
    // iv_arrow2 has no field; it is looked up only so the shared onClick handler can be attached.
    view = finder.findRequiredView(source, R.id.iv_arrow2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets back to null every field that bind assigned, so the activity stops holding view
   * references. Listeners already attached to the views are not removed.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.gdName = null;
    target.gdAdd = null;
    target.checkTime = null;
    target.checkPerson = null;
    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
    target.rgGroup = null;
    target.rvProgress = null;
    target.picDescribe = null;
    target.image = null;
    target.addPic = null;
    target.mSendTime = null;
  }
}
