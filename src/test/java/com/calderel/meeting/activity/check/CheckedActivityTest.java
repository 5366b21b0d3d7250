/*
 * Robolectric test of reviewing who checked in to a meeting. One user sends a meeting with a
 * location, a second user opens the newest message and checks in, and then a manager lists
 * meetings in CheckedActivity. The manager taps that meeting and reads the check-in record in
 * CheckedDetailActivity. The notification tests' helpers create the meeting and the check-in, so
 * the manager's view depends on the server state they leave. tearDown clears the location system
 * property and logs the session out, so the next test starts with neither.
 */
package com.calderel.meeting.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.MessageDetailActivityTest;
import com.calderel.meeting.activity.notification.NewMeetingMesActivityTest;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckedActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        SessionManager.getInstance().logout();
    }

    /**
     * Returns the inner ListView of the pull-to-refresh list once its adapter holds more than two
     * items, so that row 1, which the tests read, exists past position 0; with fewer items,
     * getView(1) would fail or hit a non-data row.
     */
    private static ListView list(android.app.Activity a) throws Exception {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ptr_lv)).getRefreshableView();
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theManagerSeesWhoCheckedInToAMeetingAndWhen() throws Exception {
        // nanoTime makes the title unique, so the check at row 1 can only match the meeting this
        // run sent and not one left by earlier runs.
        String title = "监理例会" + System.nanoTime();
        NewMeetingMesActivityTest.sendMeeting(title, "2", "李晓梅", MessageDetailActivityTest.LAT, MessageDetailActivityTest.LNG);
        MessageDetailActivityTest.checkIn(MessageDetailActivityTest.openNewest("13800000002", "xm123456"));

        NewMeetingMesActivityTest.as("13800000001", "jg123456");
        // The manager's session is set before setup() builds the screen, so the list it loads
        // belongs to that account.
        CheckedActivity meetings = Robolectric.buildActivity(CheckedActivity.class).setup().get();
        ListView list = list(meetings);
        assertEquals(title, text(list.getAdapter().getView(1, null, list), R.id.tv_title));
        // Clicking position 1 should start the detail screen, and the recorded intent is reused to
        // build it so that the detail gets the same extras.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(meetings).getNextStartedActivity();
        assertEquals(CheckedDetailActivity.class.getName(), intent.getComponent().getClassName());

        CheckedDetailActivity detail = Robolectric.buildActivity(CheckedDetailActivity.class, intent).setup().get();
        ListView records = list(detail);
        View row = records.getAdapter().getView(1, null, records);
        assertEquals("签到人: 李晓梅", text(row, R.id.tv_meeting_name));
        assertEquals("所在单位: 海岸建设集团有限公司", text(row, R.id.tv_company_name));
        assertEquals("准时", text(row, R.id.btn_check_in));
        // The time is checked by pattern because the check-in time depends on when the test ran.
        assertTrue(text(row, R.id.tv_date).matches("签到时间: 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
