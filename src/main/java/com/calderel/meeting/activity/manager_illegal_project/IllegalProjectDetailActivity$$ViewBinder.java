/*
 * Wires the detail screen's layout views to its activity fields and routes two views' taps back to
 * the activity. bind looks up each view by id in the given source, casts it to the field's
 * declared type and assigns it to the target. The add_pic and iv_arrow2 views get debouncing click
 * listeners that call the target's onClick. unbind clears the same fields afterwards, so bind must
 * run first.
 */
package com.calderel.meeting.activity.manager_illegal_project;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

public class IllegalProjectDetailActivity$$ViewBinder<T extends IllegalProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with its quoted description when the id is absent from the
     * source. So every listed id must exist in the layout, or binding stops at the first one
     * missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
        target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
        view = finder.findRequiredView(source, R.id.pic_des, "field 'picDes'");
        target.picDes = finder.castView(view, R.id.pic_des, "field 'picDes'");
        // add_pic is both stored in a field and given a listener, which is why its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
        target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick. The view
        // passed on lets onClick choose its branch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_progress, "field 'rvProgress'");
        target.rvProgress = finder.castView(view, R.id.rv_progress, "field 'rvProgress'");
        view = finder.findRequiredView(source, R.id.gd_name, "field 'gdName'");
        target.gdName = finder.castView(view, R.id.gd_name, "field 'gdName'");
        view = finder.findRequiredView(source, R.id.rl_gdName, "field 'rlGdName'");
        target.rlGdName = finder.castView(view, R.id.rl_gdName, "field 'rlGdName'");
        view = finder.findRequiredView(source, R.id.gdAdd, "field 'gdAdd'");
        target.gdAdd = finder.castView(view, R.id.gdAdd, "field 'gdAdd'");
        view = finder.findRequiredView(source, R.id.rl_gdAdd, "field 'rlGdAdd'");
        target.rlGdAdd = finder.castView(view, R.id.rl_gdAdd, "field 'rlGdAdd'");
        view = finder.findRequiredView(source, R.id.check_time, "field 'checkTime'");
        target.checkTime = finder.castView(view, R.id.check_time, "field 'checkTime'");
        view = finder.findRequiredView(source, R.id.check_person, "field 'checkPerson'");
        target.checkPerson = finder.castView(view, R.id.check_person, "field 'checkPerson'");
        // iv_arrow2 is not kept in any field and only receives the click listener. That is also
        // why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_arrow2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the twelve fields bind assigned. The listeners set in bind stay on their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.image = null;
        target.sendTime = null;
        target.picDes = null;
        target.addPic = null;
        target.rvProgress = null;
        target.gdName = null;
        target.rlGdName = null;
        target.gdAdd = null;
        target.rlGdAdd = null;
        target.checkTime = null;
        target.checkPerson = null;
    }
}
