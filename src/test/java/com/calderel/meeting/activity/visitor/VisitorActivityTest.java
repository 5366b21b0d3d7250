/*
 * Checks what a logged-out user sees. The launcher forwards to the visitor home, whose entries
 * each start a given screen, and an older visitor screen has two entries of its own. The session
 * is cleared before each test. assertOpens clicks an entry and compares the started activity's
 * class name, as reported by Steps.startedName.
 */
package com.calderel.meeting.activity.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;
import com.calderel.meeting.activity.personal.LoginIndexActivity;
import com.calderel.meeting.activity.personal.Steps;
import com.calderel.meeting.activity.personal.VistorActivity;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    @Before
    public void loggedOut() {
        // Clearing the session first is what makes the main screen forward to the visitor home in
        // the first test.
        SessionManager.getInstance().logout();
    }

    private static void assertOpens(Activity activity, int entry, Class<?> screen) {
        activity.findViewById(entry).performClick();
        assertEquals(screen.getName(), Steps.startedName(activity));
    }

    @Test
    public void theLauncherShowsTheVisitorHomeWhoseEntriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Steps.started(main) supplies the intent the main screen queued, so building from it
        // proves that the launcher redirected.
        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class, Steps.started(main)).setup().get();
        assertOpens(visitor, R.id.ll_visitor_trade_info, TradeInfoActivity.class);
        assertOpens(visitor, R.id.ll_visitor_gwtz, OfficalDocListActivity.class);

        visitor.findViewById(R.id.rb_visitor_person).performClick();
        // Idles the main looper after switching to the personal tab, so its views are in place
        // before the clicks below.
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, both the avatar and the login text lead to the login index screen.
        assertOpens(visitor, R.id.take_photo_iv, LoginIndexActivity.class);
        assertOpens(visitor, R.id.tv_login, LoginIndexActivity.class);
        visitor.findViewById(R.id.vistor_user_info_rl).performClick();
        VistorInfoActivity info = Robolectric.buildActivity(VistorInfoActivity.class, Steps.started(visitor)).setup().get();
        // The visitor info screen is expected to set up a support action bar.
        assertNotNull(info.getSupportActionBar());
    }

    @Test
    public void theOlderVisitorScreenOpensTradeInformationAndDocuments() {
        VistorActivity old = Robolectric.buildActivity(VistorActivity.class).setup().get();
        assertOpens(old, R.id.ll_trade_information, TradeInfoActivity.class);
        assertOpens(old, R.id.ll_gwtz, OfficalDocListActivity.class);
    }
}
