/*
 * Exercises the tender and award lists, their detail pages, following, and the my-follows list, as
 * logged-in company users. Tests move from screen to screen by reading the intent each activity
 * started and building the named activity from it. They pump the main looper while polling
 * conditions, and read list rows as visible text, with a ★ on followed records. A follow changed
 * on a detail page reaches the list only after the test delivers an activity result, which makes
 * the list reload. Detail pages are also fetched over HTTP to check the HTML the WebView would
 * load.
 */
package com.calderel.meeting.activity.corp_bids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity1;

import io.jchat.android.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BidsTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Pumps the main looper (and its clock, for layout passes) until the condition holds. */
    /** Picks a spinner item as a user would: the selection is reported once, from the layout pass. */
    private static void select(Spinner spinner, int position) {
        // The property is set for this one call and cleared right after, so the rest of the test
        // keeps the default spinner behaviour. The selection callback comes only when the looper
        // is later pumped.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        AppHost.waitUntil(() -> {
            // Each poll advances the main looper by 20 ms, running posted callbacks and layout
            // before checking the condition. AppHost.waitUntil repeats the polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Fails unless the last started activity is of the expected class, then builds that class
        // from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in as the other company user and opens a row of the trade menu once it has the city list. */
    private static <T extends Activity> T fromTradeMenu(int row, Class<T> screen) throws Exception {
        AppHost.login("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_trade_information).performClick();
        TradeInfoActivity1 menu = next(main, TradeInfoActivity1.class);
        // Holding this dialog before waiting means a dialog shown later cannot be mistaken for it.
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
        menu.findViewById(row).performClick();
        return next(menu, screen);
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            // Hidden TextViews add nothing, and each visible text is followed by a space. A row
            // therefore reads as its visible fields separated by spaces, and rows trims the last
            // one.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** The texts of the list's rows (the load-more footer left out). */
    private static List<String> rows(RecyclerView list) {
        // Lays the list out 20000 pixels tall so every loaded row, several pages included, gets a
        // bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A row counts only if it holds iv_focus or tv_title. It is marked followed with a
            // trailing ★ when iv_focus is visible.
            if (row.findViewById(R.id.iv_focus) != null || row.findViewById(R.id.tv_title) != null) {
                boolean focus = row.findViewById(R.id.iv_focus) != null && row.findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE;
                rows.add(text(row).trim() + (focus ? " ★" : ""));
            }
        }
        return rows;
    }

    private static List<String> reload(RecyclerView list, Runnable action) throws Exception {
        // The list counts as reloaded when it gets a new adapter object or a toast appears. A load
        // that reused the old adapter without a toast would not end this wait.
        RecyclerView.Adapter before = list.getAdapter();
        ShadowToast.reset();
        action.run();
        until(() -> list.getAdapter() != before || ShadowToast.getLatestToast() != null);
        return rows(list);
    }

    /**
     * Returns the first toast shown after the action. The reset keeps an older toast from being
     * returned.
     */
    private static String toastAfter(Runnable action) throws Exception {
        ShadowToast.reset();
        action.run();
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The record's page: HTML, as the detail screens' WebView shows it. */
    private static String get(String url) throws Exception {
        URLConnection page = new URL(url).openConnection();
        // The page must be served as UTF-8 HTML. The \A delimiter matches only at the start of the
        // input, so next() returns the whole body.
        assertEquals("text/html; charset=utf-8", page.getContentType());
        try (InputStream in = page.getInputStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void tenderListFiltersPagesOpensThePageAndFollows() throws Exception {
        CallBidListActivity screen = fromTradeMenu(R.id.ll_call, CallBidListActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_work_report_detail);
        Spinner districts = (Spinner) screen.findViewById(R.id.spinner_city);
        SearchView search = (SearchView) screen.findViewById(R.id.search_view);
        until(() -> list.getAdapter() != null);
        assertEquals("全市", districts.getSelectedItem().toString());
        List<String> page = rows(list);
        // The first page shows ten records, newest first.
        assertEquals(10, page.size());
        assertEquals("【施工】 【公开】 滨海步行道修缮工程 2026-12-12", page.get(0));

        ShadowToast.reset();
        list.onScrolled(0, 1);
        // One more scroll brings the second page, for 12 rows in all. The scroll after that finds
        // nothing more and shows the no-more-data toast.
        until(() -> rows(list).size() == 12);
        assertEquals("【施工】 【公开】 海岸花园二期住宅楼工程 2026-12-01", rows(list).get(11));
        assertEquals("没有更多数据", toastAfter(() -> list.onScrolled(0, 1)));

        select(districts, 2);
        // An empty action works because the selection callback runs while reload pumps the looper,
        // after the old adapter was recorded.
        List<String> north = reload(list, () -> { });
        assertEquals(3, north.size());
        assertTrue(north.get(2), north.get(2).contains("台东商业街雨污分流工程"));
        // setQuery without submitting still reloads the list, so the screen searches as the text
        // changes.
        List<String> found = reload(list, () -> search.setQuery("幼儿园", false));
        assertEquals("[【监理】 【公开】 市北区幼儿园新建工程监理 2026-12-10]", found.toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeking leaves the intent in place for next() below, which consumes it.
        Intent open = shadowOf(screen).peekNextStartedActivity();
        assertEquals("0602", open.getStringExtra("AreaCode"));
        assertEquals("zb-110", open.getStringExtra("ProjectKeyGuid"));
        assertEquals("110", open.getStringExtra("ProjectID"));
        // IsFocus "0" goes with a record shown without a ★.
        assertEquals("0", open.getStringExtra("IsFocus"));
        CallBidDetailActivity detail = next(screen, CallBidDetailActivity.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.webviwew)).getLastLoadedUrl();
        assertEquals(open.getStringExtra("URL"), url);
        String html = get(url);
        assertTrue(html, html.contains("<title>市北区幼儿园新建工程监理</title>") && html.contains("九班幼儿园新建工程施工阶段监理"));

        assertEquals("关注成功", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
        // Even a canceled result makes the list reload. The record then shows the ★ from the
        // follow made on the detail page.
        shadowOf(screen).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals("[【监理】 【公开】 市北区幼儿园新建工程监理 2026-12-10 ★]", reload(list, () -> { }).toString());
        assertEquals("已取消关注", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
        // a follow that reaches no server says so
        AppHost.withoutServer(() -> assertEquals("网络错误", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick())));

        assertEquals("没有数据", toastAfter(() -> search.setQuery("没有这个工程", false)));
        // A search with no results hides the list as well as showing the toast.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void awardListFiltersPagesOpensThePageAndFollows() throws Exception {
        WinBidListActivity screen = fromTradeMenu(R.id.ll_win, WinBidListActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_work_report_detail);
        until(() -> list.getAdapter() != null);
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).contains("菜市场改造标段"));
        list.onScrolled(0, 1);
        until(() -> rows(list).size() == 11);
        assertEquals("没有更多数据", toastAfter(() -> list.onScrolled(0, 1)));

        select((Spinner) screen.findViewById(R.id.spinner_city), 4);
        List<String> laoshan = reload(list, () -> { });
        // District item 4 narrows the list to two records.
        assertEquals(2, laoshan.size());
        List<String> found = reload(list, () -> ((SearchView) screen.findViewById(R.id.search_view)).setQuery("实验楼", false));
        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).contains("【设计】") && found.get(0).contains("实验楼设计标段 2026-11-27"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).peekNextStartedActivity();
        assertEquals("gs-208", open.getStringExtra("ProjectKeyGuid"));
        WinBidDetailActivity detail = next(screen, WinBidDetailActivity.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.webviwew)).getLastLoadedUrl();
        assertTrue(get(url).contains("青岛城市规划设计院"));
        assertEquals("关注成功", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
        shadowOf(screen).receiveResult(open, Activity.RESULT_CANCELED, null);
        // The single found record is now followed, so its row ends with ★.
        assertTrue(reload(list, () -> { }).get(0).endsWith("★"));
        assertEquals("已取消关注", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
    }

    /** Opens a list from the home grid and waits for its first page. */
    private static <T extends Activity> List<String> fromHomeGrid(MainActivity main, int shortcut, Class<T> screen) throws Exception {
        main.findViewById(shortcut).performClick();
        T list = next(main, screen);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_work_report_detail);
        until(() -> rows.getAdapter() != null);
        // Each list opens on the whole-city district, as it does from the trade menu.
        assertEquals("全市", ((Spinner) list.findViewById(R.id.spinner_city)).getSelectedItem().toString());
        return rows(rows);
    }

    /** The VIP home grid opens both lists before any screen stored the city: they fetch it first. */
    @Test
    public void theHomeGridOpensBothListsWithoutTheTradeMenu() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(10, fromHomeGrid(main, R.id.ll_tag_call_bid, CallBidListActivity.class).size());
        assertEquals(10, fromHomeGrid(main, R.id.ll_tag_win_bid, WinBidListActivity.class).size());
    }

    @Test
    public void myFollowsListTendersThenAwardsPagedAndDropAnUnfollowedOne() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tag_focus_bid).performClick();
        MyFocusActivity screen = next(main, MyFocusActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        List<String> page = rows(list);
        assertEquals(10, page.size());
        // Every row here is followed, so each one ends with ★. The first page holds the ten newest
        // tender records.
        assertEquals("【施工】 【公开】 海岸花园二期住宅楼工程 2026-12-01 ★", page.get(0));
        assertEquals("【施工】 【公开】 海岸花园一期施工一标段 2026-11-20 ★", page.get(9));
        list.onScrolled(0, 1);
        until(() -> rows(list).size() == 12);
        assertEquals("没有更多数据", toastAfter(() -> list.onScrolled(0, 1)));

        // Row 11 is the last of the 12 and an award, so it opens WinBidDetailActivity with IsFocus
        // "1".
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent open = shadowOf(screen).peekNextStartedActivity();
        assertEquals("1", open.getStringExtra("IsFocus"));
        WinBidDetailActivity detail = next(screen, WinBidDetailActivity.class);
        assertEquals("已取消关注", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
        // RESULT_OK after the unfollow reloads from the first page. That gives 10 record rows plus
        // the load-more footer, for 11 adapter items.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, null);
        until(() -> rows(list).size() == 10 && list.getAdapter().getItemCount() == 11);
        list.onScrolled(0, 1);
        until(() -> rows(list).size() == 11);
        // The second page now brings only 11 rows, and the unfollowed record is gone.
        assertTrue(rows(list).toString(), !rows(list).toString().contains("供热管网二标段"));
        // Following again restores the follow removed above.
        assertEquals("关注成功", toastAfter(() -> detail.findViewById(R.id.iv_focus).performClick()));
    }
}
