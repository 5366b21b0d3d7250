/*
 * Binds every field the activity declares with @Bind to its view from the layout, looking each one
 * up by id in the source and casting it to the field's type. Four of those views (rl_bdxz,
 * rl_dtxz, rl_gdName and add_pic) also get click listeners that forward to the activity's onClick
 * methods. unbind sets each bound field back to null.
 */
package com.calderel.meeting.activity.corp_progress;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

/**
 * T is bounded to the activity so the generated code can assign its package-private fields and
 * call its onClick methods directly.
 */
public class CorpProgressDetailActivity1$$ViewBinder<T extends com.calderel.meeting.activity.corp_progress .CorpProgressDetailActivity1> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from the
   * layout, so every id listed here must exist in each layout this activity inflates.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.rl_bdxz, "field 'rlBdxz' and method 'onClick'");
    target.rlBdxz = finder.castView(view, R.id.rl_bdxz, "field 'rlBdxz'");
    // The debouncing listener drops repeated taps until it re-enables itself on the next
    // main-thread pass, so a quick double tap does not open the choice screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dtxz, "field 'rlDtxz' and method 'onClick'");
    target.rlDtxz = finder.castView(view, R.id.rl_dtxz, "field 'rlDtxz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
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
    view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
    // This is the one listener that calls the no-argument onClick, the photo entry point. The
    // other three forward the tapped view to onClick(View), which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gdName, "field 'rlGdName' and method 'onClick'");
    target.rlGdName = finder.castView(view, R.id.rl_gdName, "field 'rlGdName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivArrow1, "field 'ivArrow1'");
    target.ivArrow1 = finder.castView(view, R.id.ivArrow1, "field 'ivArrow1'");
    view = finder.findRequiredView(source, R.id.ivArrow2, "field 'ivArrow2'");
    target.ivArrow2 = finder.castView(view, R.id.ivArrow2, "field 'ivArrow2'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  /**
   * Only the field references are cleared. The listeners stay on the views, and those listeners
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
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.etContent = null;
  }
}
