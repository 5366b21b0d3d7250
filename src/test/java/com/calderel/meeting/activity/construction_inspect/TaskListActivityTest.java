/*
 * Robolectric tests drive the inspection task list, the new-task form and the task detail screen
 * against the test server that AppHost exposes, whose store the tests read and change directly.
 * openList fixes the device location through a system property, logs in and waits for the list to
 * load. newTask goes from the list's menu through the form, the title search and two choice
 * dialogs to submission, and returns the new task's id. The tests check that a new task shows in
 * its detail and in the list, that a sign-in saved offline is uploaded when a list opens, and that
 * only some tasks can be deleted.
 */
package com.calderel.meeting.activity.construction_inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.LocationClient;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;
import com.google.gson.JsonObject;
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
public class TaskListActivityTest {

    @After
    public void tearDown() {
        // Ends the session opened by AppHost.login, so each test starts logged out and logs in
        // itself.
        JMessageClient.logout();
    }

    static TaskListActivity openList() throws Exception {
        // The value is read as latitude, longitude and address; the address is what the form and
        // the detail screen later show as the task's location.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "36.0671,120.3826,市南区香港中路100号");
        AppHost.login("13800000001", "jg123456");
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        // The list loads asynchronously, so the caller gets it only once at least one row has been
        // built.
        AppHost.waitUntil(() -> rows(list).size() > 0);
        return list;
    }

    static ListView listView(Activity activity) {
        // The pull-to-refresh widget wraps the real ListView, which holds the adapter and the item
        // listeners.
        return (ListView) ((PullToRefreshListView) activity.findViewById(R.id.ptr_lv)).getRefreshableView();
    }

    /** Each row's site name. */
    static List<String> rows(Activity activity) {
        List<String> names = new ArrayList<>();
        ListView list = listView(activity);
        // The adapter holds one extra position before and one after the data rows, so only
        // positions 1 to count-2 are read; with an adapter count of 5 that is positions 1, 2 and
        // 3. The null check makes the result empty until the adapter is set.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - 2; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    static AlertDialog waitForDialog(Object before) throws Exception {
        // Passing the dialog that was latest before the click keeps an older dialog that is still
        // recorded from being returned again; the dialog must also be showing.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** New task: project, bid section and team, then the new task's detail and the list. */
    static String newTask(TaskListActivity list) throws Exception {
        shadowOf(list).clickMenuItem(R.id.menu_item_report);
        // The menu item starts the form; it is built from the intent the list recorded.
        NewTaskActivity form = Robolectric.buildActivity(NewTaskActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.et_task_title).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Takes one plain started intent off its queue; the loop before submission empties
        // whatever remains, so only the submit's intent is read.
        shadowOf(form).getNextStartedActivity();
        SearchTitleActivity search = Robolectric.buildActivity(SearchTitleActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.et_pro_name)).setText("海岸花园");
        search.findViewById(R.id.btn_search_mark).performClick();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_task_list);
        // Search results arrive asynchronously.
        AppHost.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        found.measure(0, 0);
        // The RecyclerView has no real layout under Robolectric, so it is measured and laid out by
        // hand; otherwise no view holder exists for position 0 and the click cannot happen.
        found.layout(0, 0, 1080, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hands the search screen's result back to the form as if the search had finished with
        // RESULT_OK.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        TextView date = (TextView) form.findViewById(R.id.tv_task_date);
        // Choosing a title makes the form load the date and the bid-section block, which the next
        // steps depend on.
        AppHost.waitUntil(() -> date.getText().length() > 0 && form.findViewById(R.id.ll_bd_info).getVisibility() == View.VISIBLE);
        assertEquals("海岸花园三期住宅楼", ((TextView) form.findViewById(R.id.et_task_title)).getText().toString());
        assertEquals("市南区香港中路100号", ((TextView) form.findViewById(R.id.et_task_local)).getText().toString());

        Object before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_sgb_type).performClick();
        AlertDialog bids = waitForDialog(before);
        // Position 1 picks the second choice, and the positive button confirms it.
        bids.getListView().performItemClick(null, 1, 1);
        bids.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the UI work posted by the dialog before the chosen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二标段（4#-6#楼）", ((TextView) form.findViewById(R.id.tv_sgb_type)).getText().toString());
        form.findViewById(R.id.ll_user_type).performClick();
        // The bid-section dialog is passed so that it is not taken for the team dialog.
        AlertDialog team = waitForDialog(bids);
        team.getListView().performItemClick(null, 1, 1);
        team.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen team member appears as the first child of the grid.
        assertEquals("孙立新", ((TextView) ((GridLayout) form.findViewById(R.id.ll_user_type)).getChildAt(0)).getText().toString());

        while (shadowOf(form).getNextStartedActivity() != null) {
            // the intents started before the submit (main screen, search) are not the one looked for
        }
        form.findViewById(R.id.change_submit).performClick();
        // Submission finishes asynchronously; peeking leaves the intent in place for the next
        // line.
        AppHost.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("海岸花园三期住宅楼", detail.getStringExtra("title"));
        return detail.getStringExtra("Con_TaskID");
    }

    @Test
    public void newTaskOpensItsDetailAndShowsInTheList() throws Exception {
        TaskListActivity list = openList();
        String taskId = newTask(list);
        // The server's stored task carries the bid section picked in the form.
        assertEquals("二标段（4#-6#楼）", AppHost.server().store().find("inspectionTasks", "ID", taskId).get("BidName").getAsString());

        Intent open = new Intent().putExtra("Con_TaskID", taskId).putExtra("title", "海岸花园三期住宅楼");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        TextView site = (TextView) detail.findViewById(R.id.tv_task_site_name);
        AppHost.waitUntil(() -> site.getText().length() > 0);
        assertEquals("海岸花园三期住宅楼", site.getText().toString());
        // The checker names are shown with a trailing comma, one team member here.
        assertEquals("孙立新,", ((EditText) detail.findViewById(R.id.et_checker_name)).getText().toString());

        TaskListActivity again = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(again).size() > 0);
        // The task just created is listed first.
        assertEquals("海岸花园三期住宅楼", rows(again).get(0));
        while (shadowOf(again).getNextStartedActivity() != null) {
            // drops the intents started before the tap
        }
        // Position 1 is the first data row, because the adapter's position 0 is the extra leading
        // entry.
        listView(again).performItemClick(null, 1, 1);
        assertEquals(taskId, shadowOf(again).getNextStartedActivity().getStringExtra("Con_TaskID"));
    }

    @Test
    public void aSignInKeptOfflineIsSentWhenTheListOpens() throws Exception {
        TaskDetailActivity detail = TaskDetailActivityTest.newTaskDetail();
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app treats the device as offline, so the sign-in is kept
        // locally and the dialog says so.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Object before = ShadowDialog.getLatestDialog();
        ReportScreens.click(detail, R.id.tv_locate);
        assertEquals("提交失败,已保存本地,请网络良好时再次提交",
                ((TextView) waitForDialog(before).findViewById(android.R.id.message)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // while the server refuses the task's detail, what is kept stays for the next try
        String taskId = detail.getIntent().getStringExtra("Con_TaskID");
        JsonObject task = AppHost.server().store().find("inspectionTasks", "ID", taskId);
        AppHost.server().store().table("inspectionTasks").remove(task);
        // Clearing toasts first means the wait sees only the toast shown by this list's sync
        // attempt.
        ShadowToast.reset();
        // Opening a list is what tries to send the kept sign-in.
        Robolectric.buildActivity(TaskListActivity.class).setup();
        AppHost.waitUntil(() -> ShadowToast.showedToast("同步失败"));
        // With the task back on the server, the next list opening sends the kept sign-in.
        AppHost.server().store().table("inspectionTasks").add(task);
        ShadowToast.reset();
        Robolectric.buildActivity(TaskListActivity.class).setup();
        AppHost.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        TaskDetailActivity again = TaskDetailActivityTest.open(taskId);
        // The reloaded detail shows the address from the location property and marks the sign-in
        // done.
        AppHost.waitUntil(() -> "市南区香港中路100号".equals(ReportScreens.text(again, R.id.et_photo_local)));
        assertEquals("签到\n完成", ReportScreens.text(again, R.id.tv_locate));
    }

    @Test
    public void aTaskIsDeletedOnlyWithinADay() throws Exception {
        TaskListActivity list = openList();
        newTask(list);
        TaskListActivity fresh = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(fresh).size() > 0);
        // The data rows then occupy adapter positions 1 to count.
        int count = rows(fresh).size();

        ListView rows = listView(fresh);
        Object before = ShadowDialog.getLatestDialog();
        // Long-pressing position count picks the last data row, whose task the app refuses to
        // delete with the out-of-time message.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, count, count);
        AlertDialog refused = waitForDialog(before);
        assertEquals("超出修改时间，无法删除", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // Position 1 is the task just created, so deletion is offered and confirmed.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        AlertDialog confirm = waitForDialog(refused);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.waitUntil(() -> "删除任务成功".equals(ShadowToast.getTextOfLatestToast()));
        // The open list drops the row at once; the reloaded list below shows the server no longer
        // returns it.
        assertEquals(count - 1, rows(fresh).size());
        TaskListActivity reloaded = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(reloaded).size() > 0);
        assertEquals(count - 1, rows(reloaded).size());
        assertFalse(rows(reloaded).isEmpty());
        // Other tasks are untouched by the deletion.
        assertTrue(rows(reloaded).contains("李沧区文化中心"));
    }
}
