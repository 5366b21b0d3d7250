/*
 * Opens the profile screen from the main screen after logging in, and checks what it shows for two
 * users. openProfile clicks the user row and takes the intent the main screen started for a
 * result. It builds the profile from that intent and waits until the name is filled or a Toast
 * appears. The first test goes on to the projects screen, checks the logs never hold the user's
 * ID-card number, logs out through the confirm dialog, and hands the result code back to the main
 * screen. The second test checks that the company rows are hidden and that the projects screen
 * reports none.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAvtivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /** Logs in and opens the profile from the me tab; the main screen. */
    private static MainActivity mainAs(String phone, String password) throws Exception {
        Steps.login(phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static UserInfoAvtivity openProfile(MainActivity main) throws Exception {
        main.findViewById(R.id.user_info_rl).performClick();
        // The profile is started for a result, so it is read from the for-result list, and its
        // intent is reused to build the screen.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInfoAvtivity.class.getName(), next.intent.getComponent().getClassName());
        final UserInfoAvtivity info = Robolectric.buildActivity(UserInfoAvtivity.class, next.intent).setup().get();
        // The wait also ends on a Toast, so a failed load stops the wait as well as a filled name
        // does.
        AppHost.waitUntil(() -> !Steps.text(info.getWindow().getDecorView(), R.id.tv_user_name).isEmpty()
                || ShadowToast.getTextOfLatestToast() != null);
        return info;
    }

    @Test
    public void theProfileShowsTheServersRecordItsProjectsAndLogsOut() throws Exception {
        MainActivity main = mainAs("13800000003", "zq123456");
        // The stored job name is changed locally before the profile opens. The later check then
        // shows that the profile replaces the stored user with the server's record.
        User stale = SessionManager.getInstance().getUser();
        stale.Users_JobName = "旧职务";
        SessionManager.getInstance().saveUser(stale);

        UserInfoAvtivity info = openProfile(main);
        View screen = info.getWindow().getDecorView();
        assertEquals("赵志强", Steps.text(screen, R.id.tv_user_name));
        assertEquals("13800000003", Steps.text(screen, R.id.tv_users_cellphonenum));
        assertEquals("监理单位", Steps.text(screen, R.id.tv_corpkind));
        assertEquals("青石工程监理有限公司", Steps.text(screen, R.id.tv_corpname));
        assertEquals("总监理工程师", Steps.text(screen, R.id.tv_jobname));
        assertEquals("李沧区", Steps.text(screen, R.id.tv_areaname));
        assertEquals("37020003-3", Steps.text(screen, R.id.tv_orgnization));
        // This user's label reads "公司", while the manager in the second test gets "部门".
        assertEquals("公司", Steps.text(screen, R.id.tv_company_lable));
        assertEquals("总监理工程师", SessionManager.getInstance().getUser().Users_JobName);

        info.findViewById(R.id.ll_pro_and_power).performClick();
        Intent toProjects = Steps.started(info);
        assertEquals(UserProjectActivity.class.getName(), toProjects.getComponent().getClassName());
        UserProjectActivity projects = Robolectric.buildActivity(UserProjectActivity.class, toProjects).setup().get();
        RecyclerView list = (RecyclerView) projects.findViewById(R.id.rv_user_project);
        // Steps.row joins the texts of a row's views with a space, here the project name and then
        // the job name.
        assertEquals("海岸花园三期住宅楼 总监理工程师", Steps.row(list, 0));
        assertEquals("青石路市政道路改造工程 总监理工程师", Steps.row(list, 1));
        assertEquals(2, list.getAdapter().getItemCount());
        // Every captured log line is checked against the logged-in user's ID-card number, so no
        // screen visited here may write it to the log.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(SessionManager.getInstance().getUser().Users_IDCard));
        }

        info.findViewById(R.id.btn_cancel_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming logout finishes the profile with result code 50, ends the session, and clears
        // the IM info. The server record for user "3" gains Users_LastLogout asynchronously, hence
        // the wait.
        assertEquals(50, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(JMessageClient.getMyInfo());
        AppHost.waitUntil(() -> AppHost.server().store().find("users", "ID", "3").has("Users_LastLogout"));

        // receiveResult passes code 50 to the main screen by hand. The main screen then starts
        // itself again with NEW_TASK and CLEAR_TASK, which replaces the old task.
        shadowOf(main).receiveResult(new Intent(main, UserInfoAvtivity.class), 50, null);
        Intent back = Steps.started(main);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void aManagersProfileShowsTheDepartmentAndNoProjects() throws Exception {
        UserInfoAvtivity info = openProfile(mainAs("13800000001", "jg123456"));
        View screen = info.getWindow().getDecorView();
        assertEquals("王建国", Steps.text(screen, R.id.tv_user_name));
        assertEquals("部门", Steps.text(screen, R.id.tv_company_lable));
        // For a manager both company rows are hidden and the label reads "部门".
        assertEquals(View.GONE, info.findViewById(R.id.ll_company_info).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_company_info2).getVisibility());

        info.findViewById(R.id.ll_pro_and_power).performClick();
        ShadowToast.reset();
        // The Toast shadow is reset just before the projects screen is built, so the wait sees
        // only that screen's "暂无项目" Toast.
        Robolectric.buildActivity(UserProjectActivity.class, Steps.started(info)).setup();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无项目", ShadowToast.getTextOfLatestToast());
    }
}
