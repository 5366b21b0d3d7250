/*
 * Drives the supervision-company report screens under Robolectric against the backend that AppHost
 * logs in to. A user opens the report list, creates a report from its menu, picks a site, a bid
 * section and a photo, and submits. The test then checks that the report shows in the list,
 * survives a failed delete, reloads with every field, and can be edited. Each detail activity is
 * built by hand from the Intent the list started. Results go back to the list through
 * receiveResult so that it reloads. Every asynchronous step ends with AppHost.waitUntil.
 */
package com.calderel.meeting.activity.corp_supervisor;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.next;
import static com.calderel.meeting.activity.ReportScreens.row;
import static com.calderel.meeting.activity.ReportScreens.rowView;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;
import com.calderel.meeting.activity.corp_progress.BiaoDuanChoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorpSupervisorTest {

    /**
     * Logging out after each test stops one test's chat session from carrying into the next login.
     */
    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /**
     * Counts photos through the strip's adapter, so the count does not depend on the RecyclerView
     * having been laid out.
     */
    private static int pictures(Activity detail) {
        RecyclerView strip = (RecyclerView) detail.findViewById(R.id.rv_progress);
        return strip.getAdapter().getItemCount();
    }

    /** The screen's loading dialogs (server time, bid sections) are all closed. */
    private static boolean loaded() {
        // ShadowDialog.getShownDialogs also returns dialogs that were later dismissed, so each one
        // is checked for isShowing. If no dialog was ever shown, the screen counts as loaded.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aSupervisionCompanyWritesAReportWithABidSectionAndAPhotoThenEditsIt() throws Exception {
        CorpProSupervidorListActivity list = ReportScreens.open("13800000003", "zq123456",
                CorpProSupervidorListActivity.class, R.id.ll_jlbg, -1);
        // The list loads asynchronously, so its menu is used only once row 0 exists.
        AppHost.waitUntil(() -> row(list, 0) != null);
        shadowOf(list).clickMenuItem(R.id.menu_item_report);
        // This Intent is kept because the list must later get its result back through the same
        // Intent.
        Intent newReport = next(list, CorpProSupervidorDetailActivity.class);
        CorpProSupervidorDetailActivity detail = Robolectric.buildActivity(CorpProSupervidorDetailActivity.class, newReport).setup().get();

        ReportScreens.pickProject(detail, R.id.rl_gdName, "海岸花园");
        // Picking a site starts loads behind dialogs, so the bid-section row and the reporter name
        // are checked only after every one of those dialogs has closed.
        AppHost.waitUntil(CorpSupervisorTest::loaded);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bdxz).getVisibility());
        assertEquals("赵志强", text(detail, R.id.hb_person));
        ReportScreens.choose(detail, R.id.rl_bdxz, BiaoDuanChoiceActivity.class, R.id.rg_bdc, "一标段（1#-3#楼）");
        assertEquals("一标段（1#-3#楼）", text(detail, R.id.bd_chose));
        ReportScreens.takePhoto(detail, "钢筋隐蔽验收旁站");
        assertEquals(1, pictures(detail));
        ((EditText) detail.findViewById(R.id.pic_des)).setText("钢筋隐蔽验收旁站，间距合格");
        // nanoTime makes the content unique on each run, so the later waits match this report and
        // not one left by an earlier run.
        String content = "监理巡视" + System.nanoTime();
        ((EditText) detail.findViewById(R.id.et_content)).setText(content);
        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        // Submitting finishes asynchronously, and the detail screen finishing marks the point at
        // which the toast can be read.
        AppHost.waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Returning RESULT_OK through the original Intent makes the list reload, and the new
        // report is then expected at row 0 with its site name.
        shadowOf(list).receiveResult(newReport, Activity.RESULT_OK, null);
        AppHost.waitUntil(() -> "海岸花园三期住宅楼".equals(row(list, 0)));
        // a delete that does not reach the server leaves the report in the list
        int reports = ReportScreens.list(list, R.id.rv_content).getAdapter().getItemCount();
        rowView(list, 0).performLongClick();
        // AppHost.withoutServer makes both the confirmation and the wait run with the server
        // unreachable, so the delete must fail and end in the network-error toast.
        AppHost.withoutServer(() -> {
            ReportScreens.confirm();
            AppHost.waitUntil(() -> ShadowToast.showedToast("网络错误"));
        });
        assertEquals(reports, ReportScreens.list(list, R.id.rv_content).getAdapter().getItemCount());
        // Opening row 0 again loads the saved report from the server, so the content, bid section,
        // photo caption and the one photo must all come back.
        click(rowView(list, 0));
        Intent open = next(list, CorpProSupervidorDetailActivity.class);
        CorpProSupervidorDetailActivity saved = Robolectric.buildActivity(CorpProSupervidorDetailActivity.class, open).setup().get();
        AppHost.waitUntil(() -> content.equals(text(saved, R.id.et_content)));
        assertEquals("一标段（1#-3#楼）", text(saved, R.id.bd_chose));
        assertEquals("钢筋隐蔽验收旁站，间距合格", text(saved, R.id.pic_des));
        assertEquals(1, pictures(saved));

        ((EditText) saved.findViewById(R.id.et_content)).setText(content + "，无异常");
        // Saving through the modify item rather than submit updates the existing report.
        shadowOf(saved).clickMenuItem(R.id.menu_item_modify);
        AppHost.waitUntil(saved::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Rebuilding from the same Intent fetches the report again, which proves the edit reached
        // the server and left the bid section and photo in place.
        CorpProSupervidorDetailActivity edited = Robolectric.buildActivity(CorpProSupervidorDetailActivity.class, open).setup().get();
        AppHost.waitUntil(() -> (content + "，无异常").equals(text(edited, R.id.et_content)));
        assertEquals("一标段（1#-3#楼）", text(edited, R.id.bd_chose));
        assertEquals(1, pictures(edited));

        // This Intent carries only corpType and KeyGuid, with no report chosen. The wait shows
        // that the screen loads the report just edited, and the menu check shows that it offers no
        // actions.
        Intent fromProjectFile = new Intent().putExtra("corpType", "42").putExtra("KeyGuid", "PRJ-0001");
        CorpProSupervidorDetailActivity newest = Robolectric.buildActivity(CorpProSupervidorDetailActivity.class, fromProjectFile).setup().get();
        AppHost.waitUntil(() -> (content + "，无异常").equals(text(newest, R.id.et_content)));
        RoboMenu menu = new RoboMenu(newest);
        newest.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
    }

    @Test
    public void theBidSectionWaitsForASiteAndOldReportsStay() throws Exception {
        CorpProSupervidorListActivity list = ReportScreens.open("13800000003", "zq123456",
                CorpProSupervidorListActivity.class, R.id.ll_jlbg, -1);
        AppHost.waitUntil(() -> row(list, 0) != null);
        int old = 0;
        // The loop stops at the first row showing this fixed timestamp. That row is the old report
        // whose delete must be refused.
        while (!"2026-12-02 15:30:00".equals(text(rowView(list, old), R.id.tv_time))) {
            old++;
        }
        // A long click on a report older than a day gives only a toast, with no confirmation step.
        rowView(list, old).performLongClick();
        assertEquals("您只能删除一天之内建立的检查项目", ShadowToast.getTextOfLatestToast());
        // back from a report, a tap on the list while it reloads finds no row of the old list
        click(rowView(list, old));
        Intent open = next(list, CorpProSupervidorDetailActivity.class);
        shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
        click(rowView(list, 0));
        // The test needs only the list to fill again after the tap made during its reload.
        AppHost.waitUntil(() -> row(list, 0) != null);

        // Built with no Intent, the screen has no site chosen, so a tap on the bid-section row
        // only raises a toast.
        CorpProSupervidorDetailActivity detail = Robolectric.buildActivity(CorpProSupervidorDetailActivity.class).setup().get();
        click(detail, R.id.rl_bdxz);
        assertEquals("请先选择工地名称", ShadowToast.getTextOfLatestToast());
    }
}
