/*
 * Binds the views of a RectifyDetailActivity. bind looks up each required view by id in the given
 * source through the ButterKnife Finder, casts it to the field's type and stores it on the target.
 * unbind sets the same ten fields back to null, so the activity no longer holds them. bind must
 * run before any of these fields are used.
 */
package com.calderel.meeting.activity.rectify;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

public class RectifyDetailActivity$$ViewBinder<T extends RectifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text argument names the field in the error that findRequiredView raises when the id is
   * absent. A missing view therefore fails here rather than later as a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.et_content = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
    // The field name differs from the id: rv is filled from rv_final_change_progress, and
    // picDescribe below from pic_describe.
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv_final_change_progress, "field 'rv'"), R.id.rv_final_change_progress, "field 'rv'");
    target.bt_submit_zg = finder.castView(finder.findRequiredView(source, R.id.bt_submit_zg, "field 'bt_submit_zg'"), R.id.bt_submit_zg, "field 'bt_submit_zg'");
    target.pop_add_final_change_pic = finder.castView(finder.findRequiredView(source, R.id.pop_add_final_change_pic, "field 'pop_add_final_change_pic'"), R.id.pop_add_final_change_pic, "field 'pop_add_final_change_pic'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tv_start_date = finder.castView(finder.findRequiredView(source, R.id.tv_start_date, "field 'tv_start_date'"), R.id.tv_start_date, "field 'tv_start_date'");
    target.tv_end_date = finder.castView(finder.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date'"), R.id.tv_end_date, "field 'tv_end_date'");
    target.setTime_head = finder.castView(finder.findRequiredView(source, R.id.setTime_head, "field 'setTime_head'"), R.id.setTime_head, "field 'setTime_head'");
    target.rl_setTime = finder.castView(finder.findRequiredView(source, R.id.rl_setTime, "field 'rl_setTime'"), R.id.rl_setTime, "field 'rl_setTime'");
    target.picDescribe = finder.castView(finder.findRequiredView(source, R.id.pic_describe, "field 'picDescribe'"), R.id.pic_describe, "field 'picDescribe'");
  }

  @Override
  public void unbind(T target) {
    target.et_content = null;
    target.rv = null;
    target.bt_submit_zg = null;
    target.pop_add_final_change_pic = null;
    target.toolbar = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.setTime_head = null;
    target.rl_setTime = null;
    target.picDescribe = null;
  }
}
