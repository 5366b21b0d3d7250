/*
 * Simulates the same account logging in on another device and checks that the app ends its
 * session. It also checks how two open screens react: the title-bar screen finishes and starts the
 * main screen, while the toolbar screen shows a forced-logout dialog whose confirm restarts the
 * main screen in a cleared task. Steps creates and logs in a fresh account, and tearDown clears
 * the session.
 */
package com.calderel.meeting.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.ChangePassActivity;
import com.calderel.meeting.activity.personal.Steps;
import com.calderel.meeting.activity.personal.UserInfoAvtivity;
import com.calderel.meeting.activity.visitor.VisitorActivity;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    @Test
    public void aLoginElsewhereEndsTheSessionOnTheOpenScreens() throws Exception {
        String phone = Steps.newAccount("邓超", "dc123456");
        Steps.login(phone, "dc123456");
        UserInfoAvtivity toolbarScreen = Robolectric.buildActivity(UserInfoAvtivity.class).setup().get();
        ChangePassActivity titleBarScreen = Robolectric.buildActivity(ChangePassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePassActivity.class).putExtra("oldPassword", "dc123456")).setup().get();
        // Waits for the user name so the toolbar screen's own loading is done before the logout
        // event arrives.
        AppHost.waitUntil(() -> !Steps.text(toolbarScreen.getWindow().getDecorView(), R.id.tv_user_name).isEmpty());
        // Clears dialogs and toasts, so the assertions below only see what the logout produced.
        ShadowDialog.reset();
        ShadowToast.reset();

        // the same account logs in on another phone
        JMessageClient.login("u" + phone, "dc123456", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The session flag, the stored user and the messaging client's own user info are all
        // expected to be cleared.
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(SessionManager.getInstance().getUser());
        assertNull(JMessageClient.getMyInfo());

        assertEquals("您的账号已在其他地方登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(titleBarScreen.isFinishing());
        assertEquals(MainActivity.class.getName(), Steps.startedName(titleBarScreen));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("强制下线", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(toolbarScreen.getString(R.string.user_logout_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = Steps.started(toolbarScreen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK plus NEW_TASK, so the old back stack is discarded
        // along with the ended session.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());

        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Started with that intent while logged out, the main screen forwards to the visitor home.
        assertEquals(VisitorActivity.class.getName(), Steps.startedName(mainScreen));
    }
}
