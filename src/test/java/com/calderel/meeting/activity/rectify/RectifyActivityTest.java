/*
 * Checks the rectification notice list: rows load asynchronously, a state spinner filters them,
 * and clicking a row starts the task detail for it. rows reads each adapter row as "project|team
 * state", and filter selects a spinner position and then polls until one expected row is present
 * and another is gone. The second test logs in as a different account and expects every row to
 * belong to a single project.
 */
package com.calderel.meeting.activity.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.TaskDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectifyActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    private static ListView list(RectifyActivity screen) {
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns that inner
        // list, which holds the adapter.
        return (ListView) ((PullToRefreshListView) screen.findViewById(R.id.ptrlv)).getRefreshableView();
    }

    /** Each row as "project|team state". */
    private static List<String> rows(RectifyActivity screen) {
        ListView list = list(screen);
        List<String> rows = new ArrayList<>();
        // Starts at 1 and stops before count-1, which skips the header and footer rows that the
        // pull-to-refresh list adds. A null adapter gives an empty list, so the callers' waits
        // simply keep polling.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_massage)).getText().toString().replace("\u3000", " "));
        }
        return rows;
    }

    private static void filter(RectifyActivity screen, int position, String expected, String gone) throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(position);
        // The spinner reload is asynchronous, so the helper polls. Also requiring `gone` to be
        // absent rules out a stale, unfiltered list that happens to contain `expected`.
        AppHost.waitUntil(() -> rows(screen).contains(expected) && !rows(screen).contains(gone));
    }

    @Test
    public void itemsFilteredByStateOpenTheirTask() throws Exception {
        AppHost.login("13800000002", "xm123456");
        RectifyActivity screen = Robolectric.buildActivity(RectifyActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(screen).size() >= 2);
        assertTrue(rows(screen).toString(), rows(screen).contains("海岸花园三期住宅楼|王建国,  未整改"));
        assertTrue(rows(screen).toString(), rows(screen).contains("海岸花园三期住宅楼|孙立新,  已整改"));

        // Position 1 is expected to keep only the not-rectified row, and position 2 only the
        // rectified one.
        filter(screen, 1, "海岸花园三期住宅楼|王建国,  未整改", "海岸花园三期住宅楼|孙立新,  已整改");
        filter(screen, 2, "海岸花园三期住宅楼|孙立新,  已整改", "海岸花园三期住宅楼|王建国,  未整改");

        int row = rows(screen).indexOf("海岸花园三期住宅楼|孙立新,  已整改");
        // The adapter position is row + 1 because the list header occupies position 0.
        list(screen).performItemClick(null, row + 1, row + 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Con_TaskID"));
        assertEquals("海岸花园三期住宅楼", next.getStringExtra("title"));
    }

    @Test
    public void aCompanySeesOnlyTheNoticesOfItsProjects() throws Exception {
        AppHost.login("13800000003", "zq123456");
        RectifyActivity screen = Robolectric.buildActivity(RectifyActivity.class).setup().get();
        AppHost.waitUntil(() -> rows(screen).size() > 0);
        for (String row : rows(screen)) {
            assertTrue(row, row.startsWith("青石路市政道路改造工程|"));
        }
    }
}
