/*
 * Wires the views of the progress detail activity to its fields and routes its clicks, as a
 * ButterKnife view binder. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. Four of these views also get click listeners. unbind sets
 * every field that bind assigned back to null, so it only works after bind has run.
 */
package com.calderel.meeting.activity.corp_progress;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class CorpProProgressDetailActivity$$ViewBinder<T extends CorpProProgressDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, so every bound view
   * must exist in the layout. The text argument only names the field in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.gd_name, "field 'gdName'");
    target.gdName = finder.castView(view, R.id.gd_name, "field 'gdName'");
    view = finder.findRequiredView(source, R.id.bd_chose, "field 'bdChose'");
    target.bdChose = finder.castView(view, R.id.bd_chose, "field 'bdChose'");
    view = finder.findRequiredView(source, R.id.gd_address, "field 'gdAddress'");
    target.gdAddress = finder.castView(view, R.id.gd_address, "field 'gdAddress'");
    view = finder.findRequiredView(source, R.id.hb_time, "field 'hbTime'");
    target.hbTime = finder.castView(view, R.id.hb_time, "field 'hbTime'");
    view = finder.findRequiredView(source, R.id.hb_person, "field 'hbPerson'");
    target.hbPerson = finder.castView(view, R.id.hb_person, "field 'hbPerson'");
    view = finder.findRequiredView(source, R.id.single_chose, "field 'singleChose'");
    target.singleChose = finder.castView(view, R.id.single_chose, "field 'singleChose'");
    // The text names both the field and the method because this view also gets a click listener,
    // and both depend on the lookup succeeding.
    view = finder.findRequiredView(source, R.id.rl_bdxz, "field 'rlBdxz' and method 'onClick'");
    target.rlBdxz = finder.castView(view, R.id.rl_bdxz, "field 'rlBdxz'");
    // DebouncingOnClickListener drops rapid repeated clicks, so the activity's handler sees one
    // click for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dtxz, "field 'rlDtxz' and method 'onClick'");
    target.rlDtxz = finder.castView(view, R.id.rl_dtxz, "field 'rlDtxz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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
    view = finder.findRequiredView(source, R.id.pic_describe, "field 'picDescribe'");
    target.picDescribe = finder.castView(view, R.id.pic_describe, "field 'picDescribe'");
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    // The add_pic view goes to the no-argument onClick, which runs the photo checks. The three
    // layout rows go to onClick(View), which switches on the view id.
    view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gdName, "field 'rlGdName' and method 'onClick'");
    target.rlGdName = finder.castView(view, R.id.rl_gdName, "field 'rlGdName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay on the views, and they
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.gdName = null;
    target.bdChose = null;
    target.gdAddress = null;
    target.hbTime = null;
    target.hbPerson = null;
    target.singleChose = null;
    target.rlBdxz = null;
    target.rlDtxz = null;
    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
    target.rgGroup = null;
    target.rvProgress = null;
    target.picDescribe = null;
    target.picture = null;
    target.addPic = null;
    target.rlGdName = null;
  }
}
