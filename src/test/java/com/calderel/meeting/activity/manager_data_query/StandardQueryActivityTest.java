/*
 * Drives the standards search end to end under Robolectric: a manager opens the data query menu,
 * taps the standards entry, and the list screen loads its first ten rows. A drag up from the
 * bottom loads the next page, typing in the search box narrows the list, a row tap opens the
 * detail screen whose WebView shows the text, and a query with no match empties the list. Row
 * counts and titles are read through the adapter, which wraps the data with pull indicators at
 * both ends, so the helpers shift counts and positions to skip them.
 */
package com.calderel.meeting.activity.manager_data_query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandardQueryActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Rows of the list without the pull indicators (header and footer). */
    private static int rows(ListView list) {
        // The -1 for a missing adapter lets the waits below keep polling until the first load has
        // set one; with data the two indicator items are taken off, so 12 adapter items count as
        // 10 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    private static String title(ListView list, int position) {
        // Data row 0 sits at adapter position 1, behind the header indicator.
        View row = list.getAdapter().getView(position + 1, null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Drags the list up from its bottom and lets go, as a user asks for the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        // The view gets a size first, since a view that was never laid out cannot take the drag;
        // the 20000 height leaves room for every row.
        ptr.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        // One gesture sharing the down time t: press at y 900, move to 600, release at 300, an
        // upward drag of 600 pixels at x 500.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 300}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 500, step[1], 0));
        }
    }

    @Test
    public void aManagerPagesSearchesAndReadsTheStandards() throws Exception {
        DataQueryActivity dataQuery = ReportScreens.open("13800000001", "jg123456", DataQueryActivity.class,
                R.id.rv_content, 5);
        dataQuery.findViewById(R.id.ll_standard_query).performClick();
        Intent next = shadowOf(dataQuery).getNextStartedActivity();
        assertEquals(StandardQueryActivity.class.getName(), next.getComponent().getClassName());

        StandardQueryActivity query = Robolectric.buildActivity(StandardQueryActivity.class, next).setup().get();
        PullToRefreshListView ptr = (PullToRefreshListView) query.findViewById(R.id.ptr_lv);
        final ListView list = ptr.getRefreshableView();
        AppHost.waitUntil(() -> rows(list) == 10);
        assertEquals("GB 50300-2013 建筑工程施工质量验收统一标准", title(list, 0));

        pullUp(ptr);
        // The second page adds two rows, so the last of them sits at index 11.
        AppHost.waitUntil(() -> rows(list) == 12);
        assertEquals("JGJ 130-2011 建筑施工扣件式钢管脚手架安全技术规范", title(list, 11));

        ((EditText) query.findViewById(R.id.et_search_doc)).setText("钢结构");
        AppHost.waitUntil(() -> rows(list) == 1);
        assertEquals("GB 50205-2020 钢结构工程施工质量验收标准", title(list, 0));

        // View position 1 and id 1 point at the first data row behind the header; the detail
        // intent must carry that standard's id as its ID extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        next = shadowOf(query).getNextStartedActivity();
        assertEquals(StandardQueryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("ID"));
        StandardQueryDetailActivity detail = Robolectric.buildActivity(StandardQueryDetailActivity.class, next).setup().get();
        WebView web = (WebView) ((LinearLayout) detail.findViewById(R.id.ll_webView)).getChildAt(0);
        // The detail screen's WebView is the first child of ll_webView, and the text it was given
        // through loadDataWithBaseURL is read back from the shadow.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("钢结构工程的材料、焊接"));

        ((EditText) query.findViewById(R.id.et_search_doc)).setText("没有这样的标准");
        // No match gives zero rows, not -1, so the adapter stays in place while emptied.
        AppHost.waitUntil(() -> rows(list) == 0);
    }
}
