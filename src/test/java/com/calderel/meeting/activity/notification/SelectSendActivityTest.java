/*
 * Drives the recipient picker, whose filters each open a choice dialog built from the answers to
 * the filters chosen before. choose taps a filter and retries while the dialog opens without a
 * list, then ticks the named item and confirms. pickZhao walks every filter down to one person and
 * returns the picker's result to the screen that asked; the meeting test uses it. The test chooses
 * filters that match nobody and expects a toast, with the picker left open.
 */
package com.calderel.meeting.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectSendActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /** Taps a filter, waits for its choice dialog, ticks the item of that name and confirms. */
    static void choose(Activity a, int filter, String item) throws Exception {
        AlertDialog dialog;
        // Retries stop after 15 seconds.
        long deadline = System.currentTimeMillis() + 15000;
        do { // a list still loading opens an empty dialog: close it and tap again
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(filter).performClick();
            // Waits for a dialog other than the one that was latest before the tap, so an older
            // dialog is never mistaken for the new one.
            AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog.getListView() == null) {
                dialog.dismiss();
                // The sleep gives the list request time to answer before the looper runs what
                // arrived.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle(); // lets the list's reply in
            }
        } while (dialog.getListView() == null && System.currentTimeMillis() < deadline);
        int i = 0;
        // The item must be in the list; its index is found by comparing each entry's text with the
        // wanted name.
        while (!item.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
            i++;
        }
        // Ticking the item and pressing the positive button apply the choice. Idling afterwards
        // lets the screen's follow-up work finish before the next filter is tapped.
        dialog.getListView().performItemClick(null, i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the caller's recipients field: city, district, kind, grade, company and person type, then the person. */
    public static void pickZhao(Activity caller) throws Exception {
        caller.findViewById(R.id.et_sends_container).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectSendActivity select = Robolectric.buildActivity(SelectSendActivity.class, intent).setup().get();
        // Waits until the dialog shown while the picker opens has closed, before any filter is
        // tapped.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        choose(select, R.id.ll_province, "青岛市");
        choose(select, R.id.ll_city, "李沧区");
        choose(select, R.id.ll_company_type, "监理单位");
        choose(select, R.id.ll_degree, "监理甲级");
        choose(select, R.id.ll_company, "青石工程监理有限公司");
        choose(select, R.id.ll_person_type, "总监理工程师");
        // The submit button also opens a choice dialog listing matching people as
        // company-type-name; choosing one finishes the picker.
        choose(select, R.id.change_submit, "青石工程监理有限公司-总监理工程师-赵志强");
        // Result code 18 and the id-then-name list are exactly what chooseReceivers imitates.
        assertEquals(18, shadowOf(select).getResultCode());
        assertEquals(Arrays.asList("3", "赵志强"), shadowOf(select).getResultIntent().getStringArrayListExtra("useridlist"));
        shadowOf(caller).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void aFilterThatMatchesNoOneSaysSo() throws Exception {
        NewMeetingMesActivityTest.as("13800000001", "jg123456");
        SelectSendActivity select = Robolectric.buildActivity(SelectSendActivity.class).setup().get();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        choose(select, R.id.ll_province, "青岛市");
        choose(select, R.id.ll_province, "烟台市"); // the districts of both cities are offered
        choose(select, R.id.ll_city, "市北区");
        choose(select, R.id.ll_company_type, "施工单位");
        choose(select, R.id.ll_person_type, "质量员");
        // With no person matching, submit shows a toast and keeps the picker open.
        select.findViewById(R.id.change_submit).performClick();
        AppHost.waitUntil(() -> "暂无人员数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, select.isFinishing());
    }
}
