/*
 * Covers the trade information screens for a logged in user and for a visitor. The user's menu
 * shows a progress dialog while it loads the user's city, then opens the tender, award and
 * followed lists; the tender list's district spinner is checked against that city's districts. The
 * visitor's list pages in as the RecyclerView scrolls, reacts to the network going away, filters
 * by search text and switches among five kinds of records through a spinner, each kind with its
 * own row texts and tap behaviour. Helpers lay the list out before reading it and idle the main
 * looper while waiting, since the screens post their results to it.
 */
package com.calderel.meeting.activity.manager_trade_info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_bids.CallBidDetailActivity;
import com.calderel.meeting.activity.corp_bids.CallBidListActivity;
import com.calderel.meeting.activity.corp_bids.MyFocusActivity;
import com.calderel.meeting.activity.corp_bids.WinBidDetailActivity;
import com.calderel.meeting.activity.corp_bids.WinBidListActivity;
import com.calderel.meeting.activity.visitor.VisitorActivity;

import io.jchat.android.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradeInfoTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Picks a spinner item as a user would: the selection is reported once, from the layout pass. */
    private static void select(Spinner spinner, int position) {
        // The property is set only around this one call and cleared right after, so other spinners
        // keep the default behaviour and this selection is reported once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // Each poll first runs 20 ms of main looper work, so replies posted there land before the
        // condition is read.
        AppHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Takes the next started intent off the queue and fails if it targets another screen than
        // the one expected.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Each row as "title | tag | date". */
    private static List<String> rows(RecyclerView list) {
        // Laying the list out at 1080 by 20000 gives the positions read below their view holders,
        // which findViewHolderForAdapterPosition only returns once laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Items without tv_title are skipped; this is why 11 adapter items on the first page
            // give 10 rows.
            if (row.findViewById(R.id.tv_title) != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.tv_time)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.tv_EnterDate)).getText());
            }
        }
        return rows;
    }

    @Test
    public void theTradeMenuLoadsTheUsersCityAndOpensItsThreeLists() throws Exception {
        AppHost.login("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_trade_information).performClick();
        TradeInfoActivity1 menu = Robolectric.buildActivity(TradeInfoActivity1.class,
                started(main, TradeInfoActivity1.class)).setup().get();
        // The menu opens a ProgressDialog while it loads the city; the test keeps hold of it and
        // waits for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(true, progress instanceof ProgressDialog);
        until(() -> !progress.isShowing());

        // Idling between taps lets each click's posted work run, so every tap has started its
        // screen before its intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.ll_win).performClick();
        started(menu, WinBidListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.ll_my_focus).performClick();
        started(menu, MyFocusActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.ll_call).performClick();
        CallBidListActivity tenders = Robolectric.buildActivity(CallBidListActivity.class,
                started(menu, CallBidListActivity.class)).setup().get();
        Spinner districts = (Spinner) tenders.findViewById(R.id.spinner_city);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < districts.getCount(); i++) {
            names.add(districts.getItemAtPosition(i).toString());
        }
        // The first entry covers the whole city, followed by its districts in this order.
        assertEquals(Arrays.asList("全市", "市南区", "市北区", "李沧区", "崂山区"), names);
    }

    @Test
    public void aVisitorBrowsesTheFiveKindsOfTradeInformation() throws Exception {
        AppHost.server();
        // the visitor home, as the launcher hands over to it when nobody is logged in
        VisitorActivity home = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        home.findViewById(R.id.ll_visitor_trade_info).performClick();
        TradeInfoActivity screen = Robolectric.buildActivity(TradeInfoActivity.class,
                started(home, TradeInfoActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_trade_info);
        Spinner types = (Spinner) screen.findViewById(R.id.spinner_city);
        // Eleven adapter items make ten rows on the first page.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("滨海步行道修缮工程 | 招标 | 2026-12-12", rows(list).get(0));
        // a load-more while offline gives its page back, so back online the next one loads page 2
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back after the offline step.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the scroll below only shows a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        // Calling onScrolled with a dy of 1 runs the list's scroll handling as a downward scroll
        // would.
        list.onScrolled(0, 1);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        list.onScrolled(0, 1);
        // The second page adds two rows, 10 becoming 12.
        until(() -> rows(list).size() == 12);
        // Clearing the toasts lets the wait below end only on the toast caused by this scroll.
        ShadowToast.reset();
        list.onScrolled(0, 1);
        until(() -> ShadowToast.getLatestToast() != null);
        // A request past the last page is answered with a toast, and the rows stay.
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());

        // typed quickly: the reply to "小" is not added to that of "小学"
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("小", false);
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("小学", false);
        until(() -> rows(list).size() == 1);
        // The sleep and idle after the first match give a late reply to the shorter query time to
        // arrive, and the rows must then still hold only the longer query's match.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("市南区第三小学教学楼改造工程 | 招标 | 2026-12-02"), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tender detail receives the record's key and a type extra.
        Intent open = started(screen, CallBidDetailActivity.class);
        assertEquals("zb-102", open.getStringExtra("ProjectKeyGuid"));
        assertEquals("type", open.getStringExtra("type"));

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("", false);
        // Clearing the query brings back the full first page of ten rows.
        until(() -> rows(list).size() == 10);
        // Item 1 switches to award records, whose middle column reads 中标.
        select(types, 1);
        until(() -> rows(list).size() == 10 && rows(list).get(0).contains("中标"));
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("文化馆", false);
        until(() -> rows(list).size() == 1);
        assertEquals("市南区文化馆修缮工程 | 中标 | 2026-11-21", rows(list).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Award rows open their own detail screen with the record key.
        assertEquals("gs-202", started(screen, WinBidDetailActivity.class).getStringExtra("ProjectKeyGuid"));

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("", false);
        until(() -> rows(list).size() == 10);
        // Items 2 to 4 carry other kinds, whose middle column holds a note or text instead of a
        // tag; each wait matches a word of the expected first row so it cannot pass on the
        // previous kind's list.
        select(types, 2);
        until(() -> rows(list).size() == 2 && rows(list).get(0).contains("钢结构"));
        assertEquals("崂山区科创园一期工程 | 钢结构工程量以补充清单为准，投标截止时间不变。 | 2026-12-12", rows(list).get(0));
        select(types, 3);
        until(() -> rows(list).size() == 2 && rows(list).get(0).contains("变更"));
        // Only the two ends of this row are fixed; its middle text is not compared.
        assertEquals(true, rows(list).get(0).startsWith("李村河景观提升设计资格条件变更 | ") && rows(list).get(0).endsWith(" | 2026-12-14"));
        select(types, 4);
        until(() -> rows(list).size() == 2 && rows(list).get(0).contains("开标安排"));
        assertEquals("市南区第三小学教学楼改造工程开标安排 | 请确认开标室及评标专家抽取时间 | 2026-12-12 14:00", rows(list).get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rows of this last kind start no screen when tapped.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
