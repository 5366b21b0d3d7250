/*
 * Checks what MainActivity shows for each kind of user. Logged out, the launcher must redirect to
 * the visitor home, whose login entry opens the login screen. A manager gets five tabs and a
 * six-item shortcut grid, and a company VIP user gets six tabs, no options menu entries and the
 * VIP shortcuts. Another company user gets the company shortcuts. Every shortcut is clicked, and
 * the screen it starts is read through started.
 */
package io.jchat.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.CorpInspectionListActivity;
import com.calderel.meeting.activity.construction_inspect.TaskListActivity;
import com.calderel.meeting.activity.construction_location.LocationActivity;
import com.calderel.meeting.activity.corp_bids.CallBidListActivity;
import com.calderel.meeting.activity.corp_bids.MyFocusActivity;
import com.calderel.meeting.activity.corp_bids.WinBidListActivity;
import com.calderel.meeting.activity.corp_progress.CorpProProgressListActivity;
import com.calderel.meeting.activity.corp_supervisor.CorpProSupervidorListActivity;
import com.calderel.meeting.activity.corp_vip.StaffInfoActivity;
import com.calderel.meeting.activity.corp_workreport.ReportGroupActivity;
import com.calderel.meeting.activity.manager_data_query.DataQueryActivity;
import com.calderel.meeting.activity.manager_illegal_project.IllegalProjectActivity;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity1;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;
import com.calderel.meeting.activity.personal.LoginIndexActivity;
import com.calderel.meeting.activity.process.ProcessActivity;
import com.calderel.meeting.activity.visitor.VisitorActivity;
import com.calderel.meeting.activity.weekreport.WeekReportActivity;
import com.calderel.meeting.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // the app's session too: the logged-out test must not find the last test's user
        SessionManager.getInstance().logout();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so a missing launch fails the comparison with a
        // class name instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheLauncherShowsTheVisitorHomeWhoseLoginEntryOpensTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session, setting up the main screen must start the visitor home.
        assertEquals(VisitorActivity.class.getName(), started(main));

        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        visitor.findViewById(R.id.rb_visitor_person).performClick();
        // Runs the main-looper work queued by the radio click before the login link is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        visitor.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginIndexActivity.class.getName(), started(visitor));
    }

    private MainActivity mainAs(String phone, String password) throws Exception {
        // The login happens before the activity is built, so the screen is created with that
        // user's session.
        AppHost.login(phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> tabs(MainActivity main) {
        TabLayout tabLayout = (TabLayout) main.findViewById(R.id.main_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // A tab with no text yields the string "null" through String.valueOf instead of
            // throwing.
            titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void aManagerGetsTheSixShortcutGridAndEachOpensItsScreen() throws Exception {
        MainActivity main = mainAs("13800000001", "jg123456");
        // The manager has five tabs; the VIP user below has a sixth, between the message tab and
        // the contacts tab.
        assertEquals(Arrays.asList("会话", "应用", "消息", "通讯录", "我"), tabs(main));

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_content);
        // A RecyclerView has no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The array follows adapter order: item i must start screens[i], and the grid must hold
        // exactly six items.
        Class<?>[] screens = {LocationActivity.class, TaskListActivity.class, WeekReportActivity.class,
                CorpInspectionListActivity.class, IllegalProjectActivity.class, DataQueryActivity.class};
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    private static void assertShortcuts(MainActivity main, int[] ids, Class<?>[] screens) {
        // ids and screens are parallel arrays. Each id is clicked in turn and must start the
        // screen at the same index, and each started intent is consumed before the next click.
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void aCompanyVipUserGetsTheVipShortcuts() throws Exception {
        MainActivity main = mainAs("13800000002", "xm123456");
        assertEquals(Arrays.asList("会话", "应用", "消息", "公司通知", "通讯录", "我"), tabs(main));
        // An empty fake menu is passed to the activity's own callback, which shows which entries
        // this user would get.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size()); // new notices are the manager's
        assertShortcuts(main,
                new int[]{R.id.ll_tag_gz, R.id.ll_tag_lc, R.id.ll_tag_call_bid, R.id.ll_tag_win_bid,
                        R.id.ll_tag_focus_bid, R.id.ll_staff_info},
                new Class<?>[]{ReportGroupActivity.class, ProcessActivity.class, CallBidListActivity.class,
                        WinBidListActivity.class, MyFocusActivity.class, StaffInfoActivity.class});
    }

    @Test
    public void anotherCompanyUserGetsTheCompanyShortcuts() throws Exception {
        // This user gets no tab check, only eight shortcuts, and the three bid screens are shared
        // with the VIP user.
        MainActivity main = mainAs("13800000003", "zq123456");
        assertShortcuts(main,
                new int[]{R.id.ll_gcjd, R.id.ll_jlbg, R.id.ll_gdxc, R.id.ll_gwtz, R.id.ll_trade_information,
                        R.id.ll_tag_call_bid, R.id.ll_tag_win_bid, R.id.ll_tag_focus_bid},
                new Class<?>[]{CorpProProgressListActivity.class, CorpProSupervidorListActivity.class,
                        LocationActivity.class, OfficalDocListActivity.class, TradeInfoActivity1.class,
                        CallBidListActivity.class, WinBidListActivity.class, MyFocusActivity.class});
    }
}
