/*
 * Tests the change-password screen reached from the main screen, using Steps for accounts, typing
 * and logins. open logs in, taps the change-password row, and builds the screen from the Intent
 * the tap started. submit fills the three fields, clears earlier toasts, and returns the toast
 * that follows the tap. One test changes a new account's password, checks that the screen moves to
 * login in a cleared task, and checks that only the new password then works. The other checks the
 * wrong-old-password message and the field checks, and confirms the stored password is unchanged.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private ChangePassActivity open(String phone, String password) throws Exception {
        Steps.login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_change_password).performClick();
        return Robolectric.buildActivity(ChangePassActivity.class, Steps.started(main)).setup().get();
    }

    private static String submit(ChangePassActivity activity, String old, String password, String confirm) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Steps.type(screen, R.id.et_old_password, old);
        Steps.type(screen, R.id.et_password, password);
        Steps.type(screen, R.id.et_password_confirm, confirm);
        // Reset so the wait below sees only the toast this submit shows, not one left from an
        // earlier call.
        ShadowToast.reset();
        activity.findViewById(R.id.change_submit).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void afterTheChangeOnlyTheNewPasswordLogsIn() throws Exception {
        String phone = Steps.newAccount("韩雪", "hx123456");
        ChangePassActivity activity = open(phone, "hx123456");
        assertEquals("修改成功,请重新登录", submit(activity, "hx123456", "hx654321", "hx654321"));
        Intent next = Steps.started(activity);
        assertEquals(LoginIndexActivity.class.getName(), next.getComponent().getClassName());
        // The two flags together make the login screen replace the whole task, so back cannot
        // return to the old screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        JMessageClient.logout();
        // The old password must now be refused.
        assertEquals("密码错误", Steps.loginToast(phone, "hx123456"));
        Steps.login(phone, "hx654321");
        // The chat account name is the phone number with a leading u.
        assertEquals("u" + phone, JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void aWrongOldPasswordGetsTheServersMessageAndTheFieldsAreChecked() throws Exception {
        String phone = Steps.newAccount("冯涛", "ft123456");
        ChangePassActivity activity = open(phone, "ft123456");
        // After the wrong old password, the cases cover an empty old password, an old or new one
        // under six characters, and a confirmation that differs.
        assertEquals("原密码错误", submit(activity, "ft000000", "ft654321", "ft654321"));
        assertEquals("密码不能为空", submit(activity, "", "ft654321", "ft654321"));
        assertEquals("密码长度应大于等于六位", submit(activity, "ft123", "ft654321", "ft654321"));
        assertEquals("密码长度应大于等于六位", submit(activity, "ft123456", "ft654", "ft654"));
        assertEquals("密码不一致", submit(activity, "ft123456", "ft654321", "ft654322"));
        // None of these submits may move on to another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Reads the password straight from the server's users table to show that none of the
        // submits changed it.
        assertEquals("ft123456", AppHost.server().store().find("users", "Users_CellPhoneNum", phone).get("Users_PassWord").getAsString());
    }
}
