/*
 * Robolectric tests of the screen where a manager changes the state of punished projects, resuming
 * a stopped one or marking one under rectification as rectified, each after a confirmation dialog.
 * rows() flattens the list into "project|state" strings. change() finds a project's row, checks
 * the dialog's question, confirms it and waits for the server's toast. The first test compares
 * rows on the same screen and then on a freshly built one, which shows the change was stored. A
 * user with no punished projects gets only the server's message toast and an empty list.
 */
package com.calderel.meeting.activity.construction_inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeTaskActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Each row as "project|state". */
    private static List<String> rows(ChangeTaskActivity screen) {
        ListView list = (ListView) ((PullToRefreshListView) screen.findViewById(R.id.ptr_lv)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // Reads positions 1 through count minus 2, leaving out the first and last adapter items
        // that are not data rows. The full-width space in the state text is removed so assertions
        // can use plain strings. Until an adapter exists, the loop does nothing and the list stays
        // empty.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_massage)).getText().toString().replace("　", ""));
        }
        return rows;
    }

    private static void change(ChangeTaskActivity screen, String project, String question) throws Exception {
        ListView list = (ListView) ((PullToRefreshListView) screen.findViewById(R.id.ptr_lv)).getRefreshableView();
        int row = 0;
        // If the project is absent, get() runs past the end and throws, which fails the test.
        while (!rows(screen).get(row).startsWith(project + "|")) {
            row++;
        }
        // Toasts are reset so that the wait below ends on the toast this change raises, not an
        // earlier one.
        ShadowToast.reset();
        // rows index i maps to adapter position i + 1 because rows() starts at position 1.
        list.performItemClick(null, row + 1, row + 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.commit_btn).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void resumeAStoppedProjectAndMarkOneRectified() throws Exception {
        AppHost.login("13800000001", "jg123456");
        ChangeTaskActivity screen = Robolectric.buildActivity(ChangeTaskActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(screen).size() > 0);
        assertTrue(rows(screen).toString(), rows(screen).contains("李沧区文化中心|停工"));
        assertTrue(rows(screen).toString(), rows(screen).contains("青石路市政道路改造工程|整改 期限为:2018年6月6日至2018年6月20日"));

        change(screen, "李沧区文化中心", "是否设为 复工?");
        assertEquals("已设为复工", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> rows(screen).contains("李沧区文化中心|复工"));

        change(screen, "青石路市政道路改造工程", "是否设为 已整改?");
        assertEquals("已设为已整改", ShadowToast.getTextOfLatestToast());
        // A new screen reloads from the server, so these checks prove both changes were stored and
        // not only redrawn.
        ChangeTaskActivity again = Robolectric.buildActivity(ChangeTaskActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(again).size() > 0);
        assertTrue(rows(again).toString(), rows(again).contains("李沧区文化中心|复工"));
        assertTrue(rows(again).toString(), rows(again).contains("青石路市政道路改造工程|已整改"));
    }

    @Test
    public void aUserWhoPunishedNothingSeesTheServersMessage() throws Exception {
        AppHost.login("13800000003", "zq123456");
        ChangeTaskActivity screen = Robolectric.buildActivity(ChangeTaskActivity.class).setup().get();
        // With nothing to list, the toast is the only sign of the reply, so the test waits on it
        // before checking the rows.
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无处罚项目", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(screen).isEmpty());
    }
}
