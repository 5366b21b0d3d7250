/*
 * Exercises the illegal construction case screens as a supervision manager: listing, recording,
 * editing and deleting a case, and the checks the forms make before they save anything. A new case
 * goes from the list's report menu into the detail screen, which fills the inspector and time,
 * takes a project and a photo, warns about the missing notice and, once confirmed, saves, finishes
 * and hands an SMS draft to the messaging app. The list reloads when it receives a result, so each
 * step after a save waits for the expected row instead of reading it at once. A third test covers
 * the older detail screen with a saved case and a blank one.
 */
package com.calderel.meeting.activity.manager_illegal_project;

import static com.calderel.meeting.activity.ReportScreens.alertTitle;
import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.confirm;
import static com.calderel.meeting.activity.ReportScreens.next;
import static com.calderel.meeting.activity.ReportScreens.row;
import static com.calderel.meeting.activity.ReportScreens.rowView;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IllegalProjectActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /**
     * Logs in, opens the list and returns only after its first row has a title, so callers can
     * search the rows at once.
     */
    private static IllegalProjectActivity listAsManager() throws Exception {
        IllegalProjectActivity list = ReportScreens.open("13800000001", "jg123456", IllegalProjectActivity.class,
                R.id.rv_content, 4);
        AppHost.waitUntil(() -> row(list, 0) != null);
        return list;
    }

    /** The row whose title is that name, or -1. */
    private static int find(Activity list, String name) {
        // Walks rows until row gives null past the end and returns the first match; with duplicate
        // titles the earlier index wins.
        for (int i = 0; row(list, i) != null; i++) {
            if (name.equals(row(list, i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aManagerRecordsACaseThenEditsAndDeletesIt() throws Exception {
        IllegalProjectActivity list = listAsManager();
        shadowOf(list).clickMenuItem(R.id.menu_item_report);
        Intent newCase = next(list, IllegalProjectDetailActivity1.class);
        IllegalProjectDetailActivity1 detail = Robolectric.buildActivity(IllegalProjectDetailActivity1.class, newCase).setup().get();
        // check_time is filled after the screen starts, so waiting on it ensures the defaults, the
        // inspector among them, are set before they are read.
        AppHost.waitUntil(() -> !text(detail, R.id.check_time).isEmpty());
        assertEquals("王建国", text(detail, R.id.check_person));

        // The nanoTime suffix makes the title unique per run, so cases saved earlier cannot match
        // the later row checks.
        String name = "违建仓库" + System.nanoTime();
        ((EditText) detail.findViewById(R.id.gd_name)).setText(name);
        // Choosing the project copies its address into gdAdd, checked right after.
        ReportScreens.pickProject(detail, R.id.iv_arrow2, "文化中心");
        assertEquals("李沧区书院路6号", text(detail, R.id.gdAdd));
        ReportScreens.takePhoto(detail, "现场搭建彩钢房");
        // send_time is set after the photo step; waiting on it keeps the submit from racing that
        // step.
        AppHost.waitUntil(() -> !text(detail, R.id.send_time).isEmpty());

        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        // With a photo but no notice, the dialog names the notice as missing; confirming goes on
        // with the save.
        assertTrue(alertTitle().startsWith("违规行为联动告知单未添加"));
        confirm();
        AppHost.waitUntil(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After the save the screen starts an SMS draft whose body carries the site address.
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("李沧区书院路6号"));

        // Hands the list a result for the report screen's intent, which makes it reload; the same
        // intent serves the later edit and delete steps since only the result matters.
        shadowOf(list).receiveResult(newCase, Activity.RESULT_OK, null);
        click(rowView(list, 0)); // while the list reloads: no row of the old list
        // The new case must be at the top of the reloaded list, so row 0 is compared with its
        // title.
        AppHost.waitUntil(() -> name.equals(row(list, 0)));
        click(rowView(list, 0));
        IllegalProjectDetailActivity1 saved = Robolectric.buildActivity(IllegalProjectDetailActivity1.class,
                next(list, IllegalProjectDetailActivity1.class)).setup().get();
        // The fields fill after the saved case is fetched; once the name is in, the others are
        // read directly.
        AppHost.waitUntil(() -> name.equals(text(saved, R.id.gd_name)));
        assertEquals("李沧区书院路6号", text(saved, R.id.gdAdd));
        assertEquals("现场搭建彩钢房", text(saved, R.id.pic_des));
        assertFalse(text(saved, R.id.send_time).isEmpty());

        ((EditText) saved.findViewById(R.id.gd_name)).setText(name + "(已拆除)");
        // Editing reuses the same detail screen; the modify menu item saves the changed name and
        // closes it.
        shadowOf(saved).clickMenuItem(R.id.menu_item_modify);
        AppHost.waitUntil(saved::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(newCase, Activity.RESULT_OK, null);
        AppHost.waitUntil(() -> (name + "(已拆除)").equals(row(list, 0)));

        // A long press on a case made today asks for confirmation, and confirming deletes it.
        rowView(list, 0).performLongClick();
        confirm();
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(list).receiveResult(newCase, Activity.RESULT_OK, null);
        // The row(list, 0) check keeps an empty list in mid reload from passing as a finished
        // delete.
        AppHost.waitUntil(() -> row(list, 0) != null && find(list, name + "(已拆除)") < 0);
    }

    @Test
    public void oldCasesStayAndACaseNeedsAName() throws Exception {
        IllegalProjectActivity list = listAsManager();
        // This seeded case is older than a day, so the long press gives a toast instead of a
        // confirmation.
        rowView(list, find(list, "书院路临街违建商铺")).performLongClick();
        assertEquals("您只能删除一天之内建立的检查项目", ShadowToast.getTextOfLatestToast());

        // Built without an intent, the screen starts blank as a new case.
        IllegalProjectDetailActivity1 detail = Robolectric.buildActivity(IllegalProjectDetailActivity1.class).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        // The missing photo is reported first; confirming leads on to the name check, which stops
        // the save with a toast and keeps the screen open.
        assertTrue(alertTitle().startsWith("现场照片未添加"));
        confirm();
        AppHost.waitUntil(() -> "工程名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theOlderScreenShowsACaseAndAsksForTheAddress() throws Exception {
        // The older screen is built directly, so the login is done here rather than through the
        // list.
        AppHost.login("13800000001", "jg123456");
        IllegalProjectDetailActivity old = Robolectric.buildActivity(IllegalProjectDetailActivity.class,
                new Intent().putExtra("ID", "1")).setup().get();
        AppHost.waitUntil(() -> "书院路临街违建商铺".equals(text(old, R.id.gd_name)));
        assertEquals("李沧区书院路20号", text(old, R.id.gdAdd));
        assertEquals("王建国", text(old, R.id.check_person));

        IllegalProjectDetailActivity blank = Robolectric.buildActivity(IllegalProjectDetailActivity.class).setup().get();
        ((EditText) blank.findViewById(R.id.gd_name)).setText("无地址的违建");
        // With a name but no address, submit stops at the address check with a toast.
        shadowOf(blank).clickMenuItem(R.id.menu_item_submit);
        assertEquals("工地地址为空", ShadowToast.getTextOfLatestToast());
    }
}
