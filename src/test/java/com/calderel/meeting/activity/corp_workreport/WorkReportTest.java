/*
 * Exercises work-report groups under Robolectric with several logins in one test. A member posts
 * into group "1" through NewWorkReportActivity. The post then appears in the group's list and in
 * the author's history. Another member sees an unread badge, and opening the report raises its
 * read count and clears the badge. The post helper builds the compose screen directly and waits
 * for whichever toast it raises. groupsFromMainScreen reaches the group list through the main
 * screen's tile. drag sends a synthetic down-move-up gesture to a badge view, which must mark that
 * badge's reports read and raise a count toast. Shared state lives on the server across logins, so
 * each test posts its own uniquely stamped report before it checks counts.
 */
package com.calderel.meeting.activity.corp_workreport;

import static com.calderel.meeting.activity.corp_workreport.CorpNoticeTest.row;
import static com.calderel.meeting.activity.corp_workreport.CorpNoticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.view.RoundNumber;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkReportTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Logs in afresh: the Intents the last login screen started would end AppHost.login at once. */
    private static void login(String phone, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHost.login(phone, password);
    }

    /** Writes a report into a group as WorkReportActivity's menu does; the screen stays open on a refusal. */
    private static NewWorkReportActivity post(String groupId, String content) throws Exception {
        // The groupID extra is a String here, matching what the group list hands to the compose
        // screen.
        final NewWorkReportActivity compose = Robolectric.buildActivity(NewWorkReportActivity.class,
                new Intent().putExtra("groupID", groupId)).setup().get();
        ((EditText) compose.findViewById(R.id.report_content)).setText(content);
        // With toasts reset, the wait ends on this submit's toast, whether it is a success or a
        // refusal. The caller gets the screen back to check isFinishing.
        ShadowToast.reset();
        shadowOf(compose).clickMenuItem(R.id.menu_item_submit);
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return compose;
    }

    private static ReportGroupActivity groupsFromMainScreen(String phone, String password) throws Exception {
        login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ll_tag_gz tile on the main screen starts the group list, which is built from the
        // Intent that tile started.
        main.findViewById(R.id.ll_tag_gz).performClick();
        final ReportGroupActivity groups = Robolectric.buildActivity(ReportGroupActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The wait ends only once row 0 shows the group's name, so the badge checks that follow
        // see loaded data.
        AppHost.waitUntil(() -> "项目部周报群".equals(text(row(groups.findViewById(R.id.recyclerview), 0), R.id.tv_group)));
        return groups;
    }

    private static View badge(Activity activity, int position) {
        // The number view on a group or member row is that row's unread badge. It relies on the
        // row already being laid out.
        return row(activity.findViewById(R.id.recyclerview), position).findViewById(R.id.number);
    }

    private static void drag(View view) {
        // The gesture starts 5 pixels inside the view and ends 600 pixels away, far enough to
        // count as dragging the badge off.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + 600, at[1] + 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 600, at[1] + 600, 0));
    }

    @Test
    public void aReportWrittenShowsInTheGroupAndTheAuthorsHistoryAndReadingItChangesTheCounts() throws Exception {
        ReportGroupActivity groups = groupsFromMainScreen("13800000002", "xm123456");
        row(groups.findViewById(R.id.recyclerview), 0).performClick();
        Intent toReports = shadowOf(groups).getNextStartedActivity();
        // The group list passes the group id as the String "1".
        assertEquals("1", toReports.getStringExtra("GroupID"));
        final WorkReportActivity reports = Robolectric.buildActivity(WorkReportActivity.class, toReports).setup().get();
        shadowOf(reports).clickMenuItem(R.id.menu_item_report);
        Intent toNew = shadowOf(reports).getNextStartedActivityForResult().intent;
        final String content = "完成5#楼主体封顶 " + System.nanoTime();
        // The report is posted through a screen built with the group id the menu put in its
        // Intent.
        NewWorkReportActivity compose = post(toNew.getStringExtra("groupID"), content);
        assertEquals("汇报已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(compose.isFinishing());

        // Returning RESULT_OK through the menu's Intent reloads the report list, putting the new
        // report at row 0 with nobody having read it yet.
        shadowOf(reports).receiveResult(toNew, Activity.RESULT_OK, null);
        final View list = reports.findViewById(R.id.rv_work_report_detail);
        AppHost.waitUntil(() -> content.equals(text(row(list, 0), R.id.et_work_report_detail)));
        assertEquals("李晓梅", text(row(list, 0), R.id.tv_name));
        assertEquals("看过0", text(row(list, 0), R.id.tv_read_count));

        row(list, 0).findViewById(R.id.iv_avatar).performClick();
        final UserDetailActivity history = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // Row 0 of the history is the author header, so the newest report is expected at row 1.
        AppHost.waitUntil(() -> content.equals(text(row(history.findViewById(R.id.rv_user_info), 1), R.id.et_work_report_detail)));

        // the other member, a VIP user of the company, from his own home grid
        final ReportGroupActivity readerGroups = groupsFromMainScreen("13800000008", "wl123456");
        // The report just posted is unread for this member, so the group row shows its badge.
        assertEquals(View.VISIBLE, badge(readerGroups, 0).getVisibility());

        // Reusing the same Intent opens the same group as the second user.
        final WorkReportActivity readerReports = Robolectric.buildActivity(WorkReportActivity.class, toReports).setup().get();
        AppHost.waitUntil(() -> content.equals(text(row(readerReports.findViewById(R.id.rv_work_report_detail), 0), R.id.et_work_report_detail)));
        row(readerReports.findViewById(R.id.rv_work_report_detail), 0).performClick();
        final WorkReportDetailActivity detail = Robolectric.buildActivity(WorkReportDetailActivity.class,
                shadowOf(readerReports).getNextStartedActivity()).setup().get();
        // text looks the id up within the given view, and here that view is the TextView itself.
        AppHost.waitUntil(() -> content.equals(text(detail.findViewById(R.id.tv_content), R.id.tv_content)));
        // This member opening the report raises its read count to one. Tapping the count lists the
        // readers in an AlertDialog, with this member first.
        assertEquals("看过1", text(detail.findViewById(R.id.tv_read_count), R.id.tv_read_count));
        detail.findViewById(R.id.tv_read_count).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("吴磊", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));

        final ReportGroupActivity readGroups = Robolectric.buildActivity(ReportGroupActivity.class).setup().get();
        AppHost.waitUntil(() -> row(readGroups.findViewById(R.id.recyclerview), 0) != null);
        // After reading, a freshly loaded group list hides the badge.
        assertEquals(View.GONE, badge(readGroups, 0).getVisibility());
    }

    @Test
    public void membersAreListedAndFilteredAndDraggingABadgeMarksAMembersReportsRead() throws Exception {
        login("13800000008", "wl123456");
        final String content = "监理日志已归档 " + System.nanoTime();
        // The other member posts first, so the first user has an unread report from him.
        post("1", content);

        ReportGroupActivity groups = groupsFromMainScreen("13800000002", "xm123456");
        assertEquals(View.VISIBLE, badge(groups, 0).getVisibility());
        row(groups.findViewById(R.id.recyclerview), 0).findViewById(R.id.iv_group).performClick();
        Intent toMembers = shadowOf(groups).getNextStartedActivity();
        final GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, toMembers).setup().get();
        // The header counts both members of the group.
        AppHost.waitUntil(() -> "全部组成员(2)".equals(text(members.findViewById(R.id.tv_total), R.id.tv_total)));

        ((EditText) members.findViewById(R.id.et_query)).setText("吴");
        final View list = members.findViewById(R.id.recyclerview);
        // Filtering by one character leaves a single member, so row 1 does not exist.
        assertEquals("吴磊", text(row(list, 0), R.id.tv_name));
        assertEquals(null, row(list, 1));
        RoundNumber unread = (RoundNumber) badge(members, 0);
        assertEquals(View.VISIBLE, unread.getVisibility());
        ShadowToast.reset();
        drag(unread);
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast states how many reports were marked read. The pattern accepts any positive
        // count, because earlier runs leave more unread reports.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("已读[1-9][0-9]*条汇报"));
        assertEquals(View.GONE, badge(members, 0).getVisibility());

        row(list, 0).performClick();
        Intent toHistory = shadowOf(members).getNextStartedActivity();
        // The member row passes userID as an int and the member as a serialized User.
        assertEquals(8, toHistory.getIntExtra("userID", -1));
        assertEquals("吴磊", ((User) toHistory.getSerializableExtra("user")).PersonName);
        final UserDetailActivity history = Robolectric.buildActivity(UserDetailActivity.class, toHistory).setup().get();
        final View rows = history.findViewById(R.id.rv_user_info);
        AppHost.waitUntil(() -> content.equals(text(row(rows, 1), R.id.et_work_report_detail)));
        assertEquals("吴磊", text(row(rows, 0), R.id.tv_user_name));
        assertEquals("项目部周报群", text(row(rows, 0), R.id.tv_department));

        // Returning RESULT_OK to the group list reloads it, and the group badge clears because the
        // dragged member's reports were that group's only unread ones.
        shadowOf(groups).receiveResult(toMembers, Activity.RESULT_OK, null);
        AppHost.waitUntil(() -> badge(groups, 0).getVisibility() == View.GONE);
    }

    @Test
    public void draggingAGroupsBadgeEmptyAndRefusedReportsEmptyListsAndUnreadReports() throws Exception {
        login("13800000008", "wl123456");
        post("1", "塔吊月检完成 " + System.nanoTime());
        login("13800000002", "xm123456");
        final ReportGroupActivity groups = Robolectric.buildActivity(ReportGroupActivity.class).setup().get();
        AppHost.waitUntil(() -> row(groups.findViewById(R.id.recyclerview), 0) != null);
        ShadowToast.reset();
        // Dragging the group's badge, rather than one member's, marks that group's unread reports
        // read.
        drag(badge(groups, 0));
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("已读[1-9][0-9]*条汇报"));
        final ReportGroupActivity again = Robolectric.buildActivity(ReportGroupActivity.class).setup().get();
        AppHost.waitUntil(() -> row(again.findViewById(R.id.recyclerview), 0) != null);
        assertEquals(View.GONE, badge(again, 0).getVisibility());

        // Empty content is refused before the group is checked. Group "99" is refused because the
        // user is not in it, and the screen stays open.
        NewWorkReportActivity compose = post("1", "");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        compose = post("99", "不在群里");
        assertEquals("您不在该汇报群组中", ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());

        ShadowToast.reset();
        // UserDetailActivity takes groupID and userID as ints. With no reports by this user in
        // group 2, it raises an empty-history toast.
        Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("groupID", 2).putExtra("userID", 2)).setup();
        AppHost.waitUntil(() -> "个人历史周报信息为空".equals(ShadowToast.getTextOfLatestToast()));
        // Group "2" has no reports, so the report list only raises a toast.
        Robolectric.buildActivity(WorkReportActivity.class, new Intent().putExtra("GroupID", "2")).setup();
        AppHost.waitUntil(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));

        final String content = "自己的汇报 " + System.nanoTime();
        post("1", content);
        final WorkReportActivity reports = Robolectric.buildActivity(WorkReportActivity.class, new Intent().putExtra("GroupID", "1")).setup().get();
        AppHost.waitUntil(() -> content.equals(text(row(reports.findViewById(R.id.rv_work_report_detail), 0), R.id.et_work_report_detail)));
        row(reports.findViewById(R.id.rv_work_report_detail), 0).performClick();
        final WorkReportDetailActivity own = Robolectric.buildActivity(WorkReportDetailActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        // The user's own new report shows zero reads. Tapping the count then raises a toast
        // instead of the reader dialog.
        AppHost.waitUntil(() -> "看过0".equals(text(own.findViewById(R.id.tv_read_count), R.id.tv_read_count)));
        own.findViewById(R.id.tv_read_count).performClick();
        AppHost.waitUntil(() -> "暂无人查看".equals(ShadowToast.getTextOfLatestToast()));

        // A user who belongs to no report group gets a toast from the group list instead of rows.
        login("13800000001", "jg123456");
        Robolectric.buildActivity(ReportGroupActivity.class).setup();
        AppHost.waitUntil(() -> "您还没有加入汇报群组".equals(ShadowToast.getTextOfLatestToast()));
    }
}
