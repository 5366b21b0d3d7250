/*
 * Connects the views of the JobSiteRemakeActivity layout to the activity's fields when
 * ButterKnife.bind runs, and clears those fields again on unbind. bind looks up each id in the
 * source, casts the view to the field's declared type and stores it on the target. Two of the
 * views also get click listeners that forward to the target's single onClick method. unbind nulls
 * the same 25 fields, so the activity must not use them between unbind and the next bind.
 */
package com.calderel.meeting.activity.construction_location;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.R;

/**
 * The bound T extends JobSiteRemakeActivity, so one binder can fill the inherited fields of a
 * subclass as well; the fields are written directly, which requires them to be non-private and in
 * this package.
 */
public class JobSiteRemakeActivity$$ViewBinder<T extends JobSiteRemakeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup. findRequiredView throws when the id is absent
        // from source and puts the quoted description into the message, so a layout that lacks any
        // of these ids fails here at bind time rather than later as a null field.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView converts the found view to the field's type; a layout that declares a different
        // widget class for this id fails here, and the description names the field in the error.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_proj_num, "field 'tv_proj_num'");
        target.tv_proj_num = finder.castView(view, R.id.tv_proj_num, "field 'tv_proj_num'");
        view = finder.findRequiredView(source, R.id.tv_proj_name, "field 'tv_proj_name'");
        target.tv_proj_name = finder.castView(view, R.id.tv_proj_name, "field 'tv_proj_name'");
        view = finder.findRequiredView(source, R.id.tv_proj_type, "field 'tv_proj_type'");
        target.tv_proj_type = finder.castView(view, R.id.tv_proj_type, "field 'tv_proj_type'");
        view = finder.findRequiredView(source, R.id.tv_proj_distinct, "field 'tv_proj_distinct'");
        target.tv_proj_distinct = finder.castView(view, R.id.tv_proj_distinct, "field 'tv_proj_distinct'");
        view = finder.findRequiredView(source, R.id.tv_cons_name, "field 'tv_cons_name'");
        target.tv_cons_name = finder.castView(view, R.id.tv_cons_name, "field 'tv_cons_name'");
        view = finder.findRequiredView(source, R.id.tv_li_xiang_wen_hao, "field 'tv_li_xiang_wen_hao'");
        target.tv_li_xiang_wen_hao = finder.castView(view, R.id.tv_li_xiang_wen_hao, "field 'tv_li_xiang_wen_hao'");
        view = finder.findRequiredView(source, R.id.tv_li_xiang_ji_bie, "field 'tv_li_xiang_ji_bie'");
        target.tv_li_xiang_ji_bie = finder.castView(view, R.id.tv_li_xiang_ji_bie, "field 'tv_li_xiang_ji_bie'");
        view = finder.findRequiredView(source, R.id.tv_yongdi_guihua_license_num, "field 'tv_yongdi_guihua_license_num'");
        target.tv_yongdi_guihua_license_num = finder.castView(view, R.id.tv_yongdi_guihua_license_num, "field 'tv_yongdi_guihua_license_num'");
        view = finder.findRequiredView(source, R.id.tv_gongcheng_guihua_license_num, "field 'tv_gongcheng_guihua_license_num'");
        target.tv_gongcheng_guihua_license_num = finder.castView(view, R.id.tv_gongcheng_guihua_license_num, "field 'tv_gongcheng_guihua_license_num'");
        view = finder.findRequiredView(source, R.id.tv_shi_gong_license_num, "field 'tv_shi_gong_license_num'");
        target.tv_shi_gong_license_num = finder.castView(view, R.id.tv_shi_gong_license_num, "field 'tv_shi_gong_license_num'");
        view = finder.findRequiredView(source, R.id.tv_total_investment, "field 'tv_total_investment'");
        target.tv_total_investment = finder.castView(view, R.id.tv_total_investment, "field 'tv_total_investment'");
        view = finder.findRequiredView(source, R.id.tv_total_area, "field 'tv_total_area'");
        target.tv_total_area = finder.castView(view, R.id.tv_total_area, "field 'tv_total_area'");
        view = finder.findRequiredView(source, R.id.tv_proj_yongtu, "field 'tv_proj_yongtu'");
        target.tv_proj_yongtu = finder.castView(view, R.id.tv_proj_yongtu, "field 'tv_proj_yongtu'");
        view = finder.findRequiredView(source, R.id.tv_jianshe_xingzhi, "field 'tv_jianshe_xingzhi'");
        target.tv_jianshe_xingzhi = finder.castView(view, R.id.tv_jianshe_xingzhi, "field 'tv_jianshe_xingzhi'");
        view = finder.findRequiredView(source, R.id.tv_gongcheng_xingzhi, "field 'tv_gongcheng_xingzhi'");
        target.tv_gongcheng_xingzhi = finder.castView(view, R.id.tv_gongcheng_xingzhi, "field 'tv_gongcheng_xingzhi'");
        view = finder.findRequiredView(source, R.id.tv_gongcheng_zaojia, "field 'tv_gongcheng_zaojia'");
        target.tv_gongcheng_zaojia = finder.castView(view, R.id.tv_gongcheng_zaojia, "field 'tv_gongcheng_zaojia'");
        view = finder.findRequiredView(source, R.id.tv_danti_shuliang, "field 'tv_danti_shuliang'");
        target.tv_danti_shuliang = finder.castView(view, R.id.tv_danti_shuliang, "field 'tv_danti_shuliang'");
        view = finder.findRequiredView(source, R.id.tv_kaigong_shijian, "field 'tv_kaigong_shijian'");
        target.tv_kaigong_shijian = finder.castView(view, R.id.tv_kaigong_shijian, "field 'tv_kaigong_shijian'");
        view = finder.findRequiredView(source, R.id.tv_jungong_shijian, "field 'tv_jungong_shijian'");
        target.tv_jungong_shijian = finder.castView(view, R.id.tv_jungong_shijian, "field 'tv_jungong_shijian'");
        view = finder.findRequiredView(source, R.id.tv_proj_address, "field 'tv_proj_address'");
        target.tv_proj_address = finder.castView(view, R.id.tv_proj_address, "field 'tv_proj_address'");
        view = finder.findRequiredView(source, R.id.ll_participants, "field 'll_participants'");
        target.ll_participants = finder.castView(view, R.id.ll_participants, "field 'll_participants'");
        view = finder.findRequiredView(source, R.id.ll_biaoduan, "field 'll_biaoduan'");
        target.ll_biaoduan = finder.castView(view, R.id.ll_biaoduan, "field 'll_biaoduan'");
        // The description names both the field and the method because this view is used twice: its
        // reference is stored, and a click handler is attached to it.
        view = finder.findRequiredView(source, R.id.stop_start_log, "field 'stopStartLog' and method 'onClick'");
        target.stopStartLog = finder.castView(view, R.id.stop_start_log, "field 'stopStartLog'");
        // The listener is a DebouncingOnClickListener, which ignores clicks that follow right
        // after an accepted one; target is final so the anonymous class can capture it and pass
        // the clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view follows the same pattern as stop_start_log, and both feed the same onClick,
        // which tells them apart only by view id.
        view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog' and method 'onClick'");
        target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses bind for the fields only, nulling all 25 in the same order they were assigned; the
     * click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tv_proj_num = null;
        target.tv_proj_name = null;
        target.tv_proj_type = null;
        target.tv_proj_distinct = null;
        target.tv_cons_name = null;
        target.tv_li_xiang_wen_hao = null;
        target.tv_li_xiang_ji_bie = null;
        target.tv_yongdi_guihua_license_num = null;
        target.tv_gongcheng_guihua_license_num = null;
        target.tv_shi_gong_license_num = null;
        target.tv_total_investment = null;
        target.tv_total_area = null;
        target.tv_proj_yongtu = null;
        target.tv_jianshe_xingzhi = null;
        target.tv_gongcheng_xingzhi = null;
        target.tv_gongcheng_zaojia = null;
        target.tv_danti_shuliang = null;
        target.tv_kaigong_shijian = null;
        target.tv_jungong_shijian = null;
        target.tv_proj_address = null;
        target.ll_participants = null;
        target.ll_biaoduan = null;
        target.stopStartLog = null;
        target.tvLog = null;
    }
}
