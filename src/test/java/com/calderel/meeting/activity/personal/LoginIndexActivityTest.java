/*
 * Drives the login screen through its phone and password fields and its login button, then checks
 * the result. A good login starts the main screen and fills both the session and the IM account. A
 * wrong password shows the server's message and starts nothing. Empty or short input is refused
 * with a Toast before any request is made. Each test builds a fresh activity and signs the IM
 * client out at the end.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginIndexActivityTest {
    private LoginIndexActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, so it runs ahead of anything the screen does while
        // it is set up.
        AppHost.server();
        activity = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Signs the IM client out so that the account from one test does not carry into the next.
        JMessageClient.logout();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainScreen() throws Exception {
        login("13800000002", "xm123456");
        // The login answers asynchronously, so the test waits for a started screen first. The peek
        // leaves the entry in place for getNextStartedActivity below.
        AppHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session's user ID is the server record's ID for this phone, "2". The IM user name is
        // "u" followed by the phone, the same form Steps.newAccount registers.
        assertEquals("2", SessionManager.getInstance().getUser().ID);
        assertEquals(true, SessionManager.getInstance().isLoggedIn());
        assertEquals("u13800000002", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000002", "wrong-pass");
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        // The three cases run in order on the same screen. No wait is needed because each check
        // fires before any request, so each Toast is read right after its click.
        login("", "xm123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000002", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000002", "12345");
        assertEquals("密码长度不得少于6位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
