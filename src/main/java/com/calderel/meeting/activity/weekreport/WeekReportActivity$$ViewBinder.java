/*
 * Connects each annotated view field of WeekReportActivity to its view in the layout, and releases
 * those references again. bind looks up every id through the Finder and casts the result into the
 * matching field. unbind sets the same 29 fields back to null. Both methods must stay in step with
 * the @Bind fields of the activity: a field added there needs a lookup and cast in bind and a null
 * assignment in unbind here.
 */
package com.calderel.meeting.activity.weekreport;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderel.meeting.R;

/**
 * The type parameter lets subclasses of WeekReportActivity be bound with the same lookups. The
 * target's fields are assigned directly, so they cannot be private.
 */
public class WeekReportActivity$$ViewBinder<T extends WeekReportActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in; the activity binds itself with
     * ButterKnife.bind(this). view is a scratch variable reused for each lookup before its cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // First day column: name, date, morning list and afternoon list. Columns 2 to 7 repeat the
        // same four ids with the next suffix, in the same order.
        view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
        // castView converts the found view to the field's declared type. The quoted description
        // names the field in any failure message, so it should match the field name.
        target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
        view = finder.findRequiredView(source, R.id.tv_date1, "field 'tvDate1'");
        target.tvDate1 = finder.castView(view, R.id.tv_date1, "field 'tvDate1'");
        // ll_mor and ll_after are LinearLayouts that the activity empties and refills with one
        // TextView per task for the morning and afternoon of that day.
        view = finder.findRequiredView(source, R.id.ll_mor1, "field 'llMor1'");
        target.llMor1 = finder.castView(view, R.id.ll_mor1, "field 'llMor1'");
        view = finder.findRequiredView(source, R.id.ll_after1, "field 'llAfter1'");
        target.llAfter1 = finder.castView(view, R.id.ll_after1, "field 'llAfter1'");
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
        target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
        view = finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
        target.tvDate2 = finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
        view = finder.findRequiredView(source, R.id.ll_mor2, "field 'llMor2'");
        target.llMor2 = finder.castView(view, R.id.ll_mor2, "field 'llMor2'");
        view = finder.findRequiredView(source, R.id.ll_after2, "field 'llAfter2'");
        target.llAfter2 = finder.castView(view, R.id.ll_after2, "field 'llAfter2'");
        view = finder.findRequiredView(source, R.id.tv_name3, "field 'tvName3'");
        target.tvName3 = finder.castView(view, R.id.tv_name3, "field 'tvName3'");
        view = finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'");
        target.tvDate3 = finder.castView(view, R.id.tv_date3, "field 'tvDate3'");
        view = finder.findRequiredView(source, R.id.ll_mor3, "field 'llMor3'");
        target.llMor3 = finder.castView(view, R.id.ll_mor3, "field 'llMor3'");
        view = finder.findRequiredView(source, R.id.ll_after3, "field 'llAfter3'");
        target.llAfter3 = finder.castView(view, R.id.ll_after3, "field 'llAfter3'");
        view = finder.findRequiredView(source, R.id.tv_name4, "field 'tvName4'");
        target.tvName4 = finder.castView(view, R.id.tv_name4, "field 'tvName4'");
        view = finder.findRequiredView(source, R.id.tv_date4, "field 'tvDate4'");
        target.tvDate4 = finder.castView(view, R.id.tv_date4, "field 'tvDate4'");
        view = finder.findRequiredView(source, R.id.ll_mor4, "field 'llMor4'");
        target.llMor4 = finder.castView(view, R.id.ll_mor4, "field 'llMor4'");
        view = finder.findRequiredView(source, R.id.ll_after4, "field 'llAfter4'");
        target.llAfter4 = finder.castView(view, R.id.ll_after4, "field 'llAfter4'");
        view = finder.findRequiredView(source, R.id.tv_name5, "field 'tvName5'");
        target.tvName5 = finder.castView(view, R.id.tv_name5, "field 'tvName5'");
        view = finder.findRequiredView(source, R.id.tv_date5, "field 'tvDate5'");
        target.tvDate5 = finder.castView(view, R.id.tv_date5, "field 'tvDate5'");
        view = finder.findRequiredView(source, R.id.ll_mor5, "field 'llMor5'");
        target.llMor5 = finder.castView(view, R.id.ll_mor5, "field 'llMor5'");
        view = finder.findRequiredView(source, R.id.ll_after5, "field 'llAfter5'");
        target.llAfter5 = finder.castView(view, R.id.ll_after5, "field 'llAfter5'");
        view = finder.findRequiredView(source, R.id.tv_name6, "field 'tvName6'");
        target.tvName6 = finder.castView(view, R.id.tv_name6, "field 'tvName6'");
        view = finder.findRequiredView(source, R.id.tv_date6, "field 'tvDate6'");
        target.tvDate6 = finder.castView(view, R.id.tv_date6, "field 'tvDate6'");
        view = finder.findRequiredView(source, R.id.ll_mor6, "field 'llMor6'");
        target.llMor6 = finder.castView(view, R.id.ll_mor6, "field 'llMor6'");
        view = finder.findRequiredView(source, R.id.ll_after6, "field 'llAfter6'");
        target.llAfter6 = finder.castView(view, R.id.ll_after6, "field 'llAfter6'");
        view = finder.findRequiredView(source, R.id.tv_name7, "field 'tvName7'");
        target.tvName7 = finder.castView(view, R.id.tv_name7, "field 'tvName7'");
        view = finder.findRequiredView(source, R.id.tv_date7, "field 'tvDate7'");
        target.tvDate7 = finder.castView(view, R.id.tv_date7, "field 'tvDate7'");
        view = finder.findRequiredView(source, R.id.ll_mor7, "field 'llMor7'");
        target.llMor7 = finder.castView(view, R.id.ll_mor7, "field 'llMor7'");
        view = finder.findRequiredView(source, R.id.ll_after7, "field 'llAfter7'");
        target.llAfter7 = finder.castView(view, R.id.ll_after7, "field 'llAfter7'");
        // The toolbar is bound last; the activity passes it to setupToolbar right after bind
        // returns, so the lookup must succeed before that call.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Drops every view reference held by the target. Any later access to these fields from the
     * activity meets null, so nothing that touches the views should run after unbind.
     */
    @Override public void unbind(T target) {
        target.tvName1 = null;
        target.tvDate1 = null;
        target.llMor1 = null;
        target.llAfter1 = null;
        target.tvName2 = null;
        target.tvDate2 = null;
        target.llMor2 = null;
        target.llAfter2 = null;
        target.tvName3 = null;
        target.tvDate3 = null;
        target.llMor3 = null;
        target.llAfter3 = null;
        target.tvName4 = null;
        target.tvDate4 = null;
        target.llMor4 = null;
        target.llAfter4 = null;
        target.tvName5 = null;
        target.tvDate5 = null;
        target.llMor5 = null;
        target.llAfter5 = null;
        target.tvName6 = null;
        target.tvDate6 = null;
        target.llMor6 = null;
        target.llAfter6 = null;
        target.tvName7 = null;
        target.tvDate7 = null;
        target.llMor7 = null;
        target.llAfter7 = null;
        target.toolbar = null;
    }
}
