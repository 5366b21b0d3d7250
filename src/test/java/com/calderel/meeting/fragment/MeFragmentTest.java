/*
 * Checks the Me tab for one logged-in user: the name view must show that user, and clicking each
 * entry must start its screen, as reported by Steps.startedName.
 */
package com.calderel.meeting.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_workreport.CorpNoticeListActivity;
import com.calderel.meeting.activity.personal.FeedbackListActivity;
import com.calderel.meeting.activity.personal.Steps;
import com.calderel.meeting.activity.personal.UpdateAppActivity;
import com.calderel.meeting.activity.personal.UserInfoAvtivity;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        // The logout keeps this user's session from reaching the next test.
        SessionManager.getInstance().logout();
    }

    private static void assertOpens(Activity main, int entry, Class<?> screen) {
        // The view is found anywhere in main's layout and clicked. Both the avatar and the info
        // row are expected to open the same user-info screen, so each click is checked on its own,
        // one after another.
        main.findViewById(entry).performClick();
        assertEquals(screen.getName(), Steps.startedName(main));
    }

    @Test
    public void theMeTabShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        Steps.login("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("赵志强", Steps.text(main.getWindow().getDecorView(), R.id.my_name_tv));
        assertOpens(main, R.id.my_avatar_iv, UserInfoAvtivity.class);
        assertOpens(main, R.id.user_info_rl, UserInfoAvtivity.class);
        assertOpens(main, R.id.rl_user_feedback, FeedbackListActivity.class);
        assertOpens(main, R.id.about_app, CorpNoticeListActivity.class);
        assertOpens(main, R.id.about_app1, UpdateAppActivity.class);
    }
}
