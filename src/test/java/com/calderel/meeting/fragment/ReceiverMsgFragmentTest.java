/*
 * Checks that a company user's message tab pages its inbox. One account first sends nine uniquely
 * titled warnings to the receiving user, and then that user's main screen is built. The test waits
 * for the first page of eight, newest first. A pull-up drag must load the rest, and a tap on a row
 * must open the warning detail screen.
 */
package com.calderel.meeting.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.NewMeetingMesActivityTest;
import com.calderel.meeting.activity.notification.NewWarningActivityTest;
import com.calderel.meeting.activity.notification.WarningDetailActivity;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverMsgFragmentTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Builds a single-pointer event at x=100 and the given y, with down time and event time
        // both set to now, and dispatches it straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void theCompanyUsersMessageTabPagesItsInboxEightAtATime() throws Exception {
        NewMeetingMesActivityTest.as("13800000001", "jg123456");
        // nanoTime makes the titles unique to this run, so warnings left over from earlier runs
        // cannot match.
        String batch = "扬尘预警" + System.nanoTime() + "-";
        for (int i = 1; i <= 9; i++) {
            NewWarningActivityTest.sendWarning(batch + i, "3", "赵志强");
        }

        NewMeetingMesActivityTest.as("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReceiverMsgFragment tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceiverMsgFragment) {
                tab = (ReceiverMsgFragment) f;
            }
        }
        PullToRefreshListView ptr = (PullToRefreshListView) tab.getView().findViewById(R.id.ptr_lv);
        ListView list = ptr.getRefreshableView();
        // 8 + 2 is the first page of eight messages plus the two rows the adapter holds beyond
        // them. Titles come newest first: row 0 must end in 9 and row 7 must end in 2.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8 + 2);
        for (int i = 0; i < 8; i++) {
            assertEquals(batch + (9 - i), NewMeetingMesActivityTest.title(list, i));
        }

        // The view gets a size and a layout so the touch coordinates fall inside it; a height of
        // 20000 px keeps every row within its bounds.
        ptr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 1080, 20000);
        // Moving from y=10000 up to 9000 is a 1000-px upward drag, the gesture that asks for the
        // next page.
        touch(ptr, MotionEvent.ACTION_DOWN, 10000);
        touch(ptr, MotionEvent.ACTION_MOVE, 9000);
        touch(ptr, MotionEvent.ACTION_UP, 9000);
        AppHost.waitUntil(() -> list.getAdapter().getCount() > 8 + 2);
        // The ninth and oldest warning, suffix 1, must follow the eight at index 8 once the next
        // page arrives.
        assertEquals(batch + 1, NewMeetingMesActivityTest.title(list, 8));

        list.performItemClick(null, 9, 9);
        assertEquals(WarningDetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
