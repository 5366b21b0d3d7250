/*
 * Looks up each view of the detail activity's layout by id, casts it to the type of the matching
 * target field and stores it there. It also wires the three clickable views to the activity's
 * click handlers through debouncing listeners. unbind clears the same fields again.
 * findRequiredView fails when an id is missing from the inflated layout, and the quoted field or
 * method name goes into the error message.
 */
package com.calderel.meeting.activity.corp_supervisor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

/**
 * Binds views for any subtype of the detail activity, so the same lookups serve subclasses that
 * keep these fields.
 */
public class CorpProSupervidorDetailActivity$$ViewBinder<T extends CorpProSupervidorDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts to the field's declared type; a layout view of a different class fails
        // here with the quoted field name in the message.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.gdName = finder.castView((View) finder.findRequiredView(source, R.id.gd_name, "field 'gdName'"), R.id.gd_name, "field 'gdName'");
        target.bdChose = finder.castView((View) finder.findRequiredView(source, R.id.bd_chose, "field 'bdChose'"), R.id.bd_chose, "field 'bdChose'");
        target.gdAddress = finder.castView((View) finder.findRequiredView(source, R.id.gd_address, "field 'gdAddress'"), R.id.gd_address, "field 'gdAddress'");
        target.hbTime = finder.castView((View) finder.findRequiredView(source, R.id.hb_time, "field 'hbTime'"), R.id.hb_time, "field 'hbTime'");
        target.hbPerson = finder.castView((View) finder.findRequiredView(source, R.id.hb_person, "field 'hbPerson'"), R.id.hb_person, "field 'hbPerson'");
        View view;
        // The view is kept in a local so the same lookup can both fill the field and receive the
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.rl_bdxz, "field 'rlBdxz' and method 'onClick'");
        target.rlBdxz = (RelativeLayout) finder.castView(view, R.id.rl_bdxz, "field 'rlBdxz'");
        // A debouncing listener collapses rapid repeated taps into one handler call, so a double
        // tap does not open the selection screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvProgress = finder.castView((View) finder.findRequiredView(source, R.id.rv_progress, "field 'rvProgress'"), R.id.rv_progress, "field 'rvProgress'");
        view = (View) finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
        target.addPic = (ImageView) finder.castView(view, R.id.add_pic, "field 'addPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The add-picture button goes to the no-argument onClick, which starts the
                // permission request or photo chooser. The two row views go to onClick(View),
                // which switches on the id.
                target.onClick();
            }
        });
        target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        view = (View) finder.findRequiredView(source, R.id.rl_gdName, "field 'rlGdName' and method 'onClick'");
        target.rlGdName = (RelativeLayout) finder.castView(view, R.id.rl_gdName, "field 'rlGdName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.picDes = finder.castView((View) finder.findRequiredView(source, R.id.pic_des, "field 'picDes'"), R.id.pic_des, "field 'picDes'");
        target.ivArrow1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow1, "field 'ivArrow1'"), R.id.iv_arrow1, "field 'ivArrow1'");
        target.ivArrow2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow2, "field 'ivArrow2'"), R.id.iv_arrow2, "field 'ivArrow2'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field assigned in bind; the click listeners stay attached to the views
        // themselves.
        target.toolbar = null;
        target.gdName = null;
        target.bdChose = null;
        target.gdAddress = null;
        target.hbTime = null;
        target.hbPerson = null;
        target.rlBdxz = null;
        target.rvProgress = null;
        target.addPic = null;
        target.etContent = null;
        target.rlGdName = null;
        target.picDes = null;
        target.ivArrow1 = null;
        target.ivArrow2 = null;
    }
}
