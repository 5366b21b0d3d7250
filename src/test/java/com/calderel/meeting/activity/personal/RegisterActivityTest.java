/*
 * Registers accounts through the two tabs of the registration screen, then logs in as them to read
 * back what was stored. A test picks a tab and types the shared fields. It then ticks person types
 * in the dialog, submits, and reads the Toast. Finally it tears the screen down and logs in with
 * the new phone. Each registration uses a fresh phone from Steps.newPhone, so reruns do not
 * collide with accounts made earlier.
 */
package com.calderel.meeting.activity.personal;

import static com.calderel.meeting.activity.personal.Steps.startedName;
import static com.calderel.meeting.activity.personal.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        // The login screen's register button is only checked for the screen it starts.
        // RegisterActivity is then built on its own, without that intent.
        LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), startedName(login));
        // The controller is kept so that logIn can pause, stop and destroy this screen before
        // logging in.
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /** The form of the tab: 0 主管注册, 1 企业注册. */
    private View tab(int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        // The main looper is idled after the page switch so that pending fragment work runs before
        // the page's view is read.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void fill(View form, String name, String phone, String code, String idCard, String password, String retype) {
        type(form, R.id.tv_user_name, name);
        type(form, R.id.tv_user_phone, phone);
        type(form, R.id.tv_user_depart_code, code);
        type(form, R.id.et_IDCard, idCard);
        type(form, R.id.tv_password, password);
        type(form, R.id.tv_retype_password, retype);
    }

    /** Opens the person types and ticks the given rows. */
    private static String chooseTypes(View form, int... rows) throws Exception {
        // The dialog shadow is reset so that getLatestDialog can only return the dialog this click
        // opens.
        ShadowDialog.reset();
        form.findViewById(R.id.tv_user_type).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int row : rows) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        // Confirming writes the ticked names into the type field, joined by commas in row order.
        // For example, rows 0 and 2 of the company list give "项目经理,安全员".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Steps.text(form, R.id.tv_user_type);
    }

    private String submit(View form) throws Exception {
        // The Toast shadow is reset so that the wait ends on the Toast this click produces, not on
        // an earlier one.
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen after the registration; the user the server then holds. */
    private User logIn(String phone, String password) throws Exception {
        // The registration screen is destroyed and the IM client signed out, so the login below
        // starts with no IM account attached.
        controller.pause().stop().destroy();
        JMessageClient.logout();
        Steps.login(phone, password);
        return SessionManager.getInstance().getUser();
    }

    @Test
    public void aCompanyUserRegistersWithPersonTypesAndThenLogsInWithThatPassword() throws Exception {
        View form = tab(1);
        String phone = Steps.newPhone();
        fill(form, "刘洋", phone, "37020002-2", "370202199005051236", "ly123456", "ly123456");
        assertEquals("项目经理,安全员", chooseTypes(form, 0, 2));
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        assertEquals("注册成功，请登录", submit(form));
        assertEquals(LoginIndexActivity.class.getName(), startedName(activity));

        User user = logIn(phone, "ly123456");
        assertEquals("刘洋", user.Users_PersonName);
        // A company registration is stored with Users_KIND "0", while the manager test below
        // expects "1" for the manager tab.
        assertEquals("0", user.Users_Kind);
        assertEquals("项目经理,安全员", user.Users_JobName);
        assertEquals("刘洋", JMessageClient.getMyInfo().getNickname());

        JMessageClient.logout();
        // The new phone's account refuses another account's password, so only the password typed
        // at registration works.
        assertEquals("密码错误", Steps.loginToast(phone, "xm123456"));
    }

    @Test
    public void aManagerRegistersAndTheSamePhoneIsThenRefused() throws Exception {
        View form = tab(0);
        String phone = Steps.newPhone();
        fill(form, "高峰", phone, "37020001-1", "370213199202027891", "gf123456", "gf123456");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        assertEquals("注册成功，请登录", submit(form));
        assertEquals(LoginIndexActivity.class.getName(), startedName(activity));

        View company = tab(1);
        fill(company, "高峰", phone, "37020002-2", "370213199202027891", "gf123456", "gf123456");
        chooseTypes(company, 1);
        ((CheckBox) company.findViewById(R.id.cb_agreement)).setChecked(true);
        // Registering the same phone again on the other tab is refused and starts nothing. The
        // later login still reports kind "1", which shows the first record was kept.
        assertEquals("该手机号已注册", submit(company));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals("1", logIn(phone, "gf123456").Users_Kind);
    }

    @Test
    public void theSpecialOrganisationRegistersWithItsGroups() throws Exception {
        View form = tab(1);
        String phone = Steps.newPhone();
        fill(form, "孙敏", phone, "12345678-1", "370202198508154566", "sm123456", "sm123456");
        // For this organisation code the dialog lists groups. Ticking rows 0 and 2 stores group
        // IDs "11,13" and their names as the job name, and the typed department is stored as the
        // corp name.
        type(form, R.id.tv_user_depart, "飞行检查处");
        assertEquals("飞行检查一组,专家组", chooseTypes(form, 0, 2));
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        assertEquals("注册成功，请登录", submit(form));
        assertEquals(LoginIndexActivity.class.getName(), startedName(activity));

        User user = logIn(phone, "sm123456");
        assertEquals("11,13", AppHost.server().store().find("users", "ID", user.ID).get("Users_GroupID").getAsString());
        assertEquals("飞行检查处", AppHost.server().store().find("users", "ID", user.ID).get("Users_CorpName").getAsString());
        assertEquals("飞行检查一组,专家组", user.Users_JobName);
    }

    @Test
    public void theFormIsCheckedBeforeAnyRequest() throws Exception {
        View form = tab(1);
        // a valid form with one field changed (index, value), and the message it gets
        String[][] cases = {{"0", "", "请输入姓名"}, {"1", "", "请输入手机号"}, {"2", "", "请输入部门代码"},
                {"4", "", "请输入密码"}, {"4", "abc12", "密码长度应大于六位"}, {"1", "1390000", "请正确输入手机号"},
                {"3", "370202199005051235", "身份证号码校验位错误"}, {"5", "abc123", "请同意用户服务条款"},
                {"5", "abc124", "两次输入的密码必须相同"}, {"5", "abc123", "请选择人员类型"}};
        // The cases run in order on one form, and each starts again from the valid values, so each
        // case sees only its own change. For example, index 5 set back to "abc123" with the box
        // ticked passes every field check and stops at the person type, because chooseTypes is
        // never called here. Index 3 changes only the ID number's last digit, which is its check
        // digit.
        for (String[] c : cases) {
            String[] f = {"刘洋", "13900000000", "37020002-2", "370202199005051236", "abc123", "abc123"};
            f[Integer.parseInt(c[0])] = c[1];
            fill(form, f[0], f[1], f[2], f[3], f[4], f[5]);
            ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(!c[2].equals("请同意用户服务条款"));
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case gets past the form checks, so the screen never starts the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
