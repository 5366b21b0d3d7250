/*
 * Tests the log screen that shows either stop and resume entries or past inspection tasks. Records
 * are first written over HTTP, as the inspection screens would write them. The screen is then
 * opened with a project key under one of two extra names, and its rows are read through the shared
 * texts helper, so each row is its TextViews joined by "|". The projectKeyGuid extra lists
 * bid-section stop and resume entries. The KeyGuid extra lists inspection tasks a page at a time,
 * and a touch-driven pull-up asks for the next page.
 */
package com.calderel.meeting.activity.construction_location;

import static com.calderel.meeting.activity.construction_location.LocationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StopOrStartLogActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Posts as the inspection screens do (NewTaskActivity's AddTask, TaskDetailActivity's BidProStopStart). */
    private static String post(String handler, String... pairs) throws Exception {
        // Arguments are alternating key and value pairs. An odd count makes pairs[i + 1] throw,
        // and a repeated key keeps its last value.
        Map<String, String> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return HttpUtils.postMap("http://203.0.113.10/app/Work/" + handler + ".ashx", body);
    }

    private static ListView open(String key, String guid) throws Exception {
        // Reset first so a toast left by an earlier screen is not read as this one's.
        ShadowToast.reset();
        StopOrStartLogActivity log = Robolectric.buildActivity(StopOrStartLogActivity.class,
                new Intent().putExtra(key, guid)).setup().get();
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The screen shows a progress dialog while it loads. Once the dialog closes, the first
        // page is in the list.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private static String row(ListView list, int position) {
        // The adapter holds one item before the records and one after, so position + 1 makes row 0
        // the first record.
        return texts(list.getAdapter().getView(position + 1, null, list));
    }

    @Test
    public void theStopAndResumeLogShowsWhatTheInspectionsSetOnTheBidSections() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // Status 1 with a reason stops the bid section. With one record plus the two extra items,
        // the adapter then counts 3.
        post("BidProStopStart", "UserID", "1", "KeyGuid", "PRJ-0002", "BKeyGuid", "BID-0002-1",
                "BidSiteCheckStatus", "1", "BidSiteCheckStatusReasonName", "安全隐患整改", "BidSiteCheckStatusReasonCode", "2");
        ListView list = open("projectKeyGuid", "PRJ-0002");
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).contains("安全隐患整改") && row(list, 0).contains("停工")
                && row(list, 0).contains("道路改造标段") && row(list, 0).contains("王建国"));

        // Status 0 resumes the same section and adds a second entry, so the count becomes 4.
        post("BidProStopStart", "UserID", "1", "KeyGuid", "PRJ-0002", "BKeyGuid", "BID-0002-1", "BidSiteCheckStatus", "0");
        list = open("projectKeyGuid", "PRJ-0002");
        // the stop and the resume each keep their row and time, newest first
        assertEquals(4, list.getAdapter().getCount());
        // Matches a row that ends in the time label and a yyyy-MM-dd HH:mm:ss stamp, joined by the
        // "|" separators that texts inserts.
        String dated = ".*\\|时间:\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(row(list, 0), row(list, 0).contains("已复工") && row(list, 0).contains("复工") && row(list, 0).matches(dated));
        assertTrue(row(list, 1), row(list, 1).contains("安全隐患整改") && row(list, 1).matches(dated));

        // An unknown project under projectKeyGuid shows no toast, unlike the same key under
        // KeyGuid in the next test.
        open("projectKeyGuid", "PRJ-NONE");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastInspectionsListTheProjectsTasksNewestFirstTenAPage() throws Exception {
        AppHost.login("13800000001", "jg123456");
        open("KeyGuid", "PRJ-NONE");
        assertEquals("暂无检查记录", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the group name unique per run, so row 9 can be shown to be one of the ten
        // tasks just added.
        String group = "检查组" + System.nanoTime();
        for (int i = 0; i < 10; i++) {
            post("AddTask", "UserID", "1", "SiteName", "李沧区文化中心", "KeyGuid", "PRJ-0003", "GroupName", group,
                    "BKeyGuid", "BID-0003-1", "BidName", "主体工程标段");
        }
        ListView list = open("KeyGuid", "PRJ-0003");
        // 12 adapter items are 10 records plus the item before and the item after, which is one
        // full page.
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(row(list, 9), row(list, 9).contains(group));
        // The pull-up goes to the PullToRefreshListView, which is the parent of its inner
        // ListView.
        pullUp((PullToRefreshListView) list.getParent());
        AppHost.waitUntil(() -> list.getAdapter().getCount() > 12);
        // the task the inspection data holds from 2018 comes last
        assertTrue(row(list, list.getAdapter().getCount() - 3).contains("王建国,孙立新,|时间:|2018-06-04 09:30:00"));
        pullUp((PullToRefreshListView) list.getParent());
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    /** Drags the list up from its bottom and lets go, as a user asks for the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        // Reset so the caller's wait sees only the toast from this page request.
        ShadowToast.reset();
        // Measures and lays the widget out tall enough that all loaded rows fit, so it has bounds
        // for the touches below.
        ptr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        // Down at y 900, move to 600, then up at 300, all at x 500 with one timestamp. Together
        // they form a 600-pixel upward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 300}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 500, step[1], 0));
        }
    }
}
