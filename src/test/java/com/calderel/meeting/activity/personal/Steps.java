package com.calderel.meeting.activity.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calderel.meeting.AppHost;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do as a user: type, click list rows, see which screen opened. */
public final class Steps {
    private static final AtomicInteger COUNTER = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private Steps() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", COUNTER.incrementAndGet());
    }

    /** A company account of its own, made through Register.ashx and the IM registration; its phone. */
    public static String newAccount(String name, String password) throws Exception {
        AppHost.server();
        String phone = newPhone();
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.23/flyapp/Register.ashx/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Users_PersonName\":\"" + name + "\",\"Users_CellPhoneNum\":\"" + phone + "\",\"Users_PassWord\":\""
                    + password + "\",\"Users_Organization\":\"37020002-2\",\"Users_Kind\":\"0\",\"Users_Type\":\"1\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("no account");
        }
        JMessageClient.register("u" + phone, password, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        return phone;
    }

    /**
     * Logs in through the login screen. The screens started before and the main screen it starts are
     * taken off the started list: that list is the app's, and AppHost.login waits for a new entry there.
     */
    public static void login(String phone, String password) throws Exception {
        dropStarted();
        AppHost.login(phone, password);
        dropStarted();
    }

    private static void dropStarted() {
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // taken off
        }
    }

    /** Tries to log in on a new login screen; the Toast it shows. */
    public static String loginToast(String phone, String password) throws Exception {
        LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        ((TextView) login.findViewById(com.calderel.meeting.R.id.tv_phone)).setText(phone);
        ((TextView) login.findViewById(com.calderel.meeting.R.id.tv_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(com.calderel.meeting.R.id.btn_login).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out on a phone-sized screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Waits for the list to show rows, then gives the text of the row's views. */
    public static String row(final RecyclerView list, int position) throws Exception {
        AppHost.waitUntil(() -> laidOut(list).getAdapter() != null && list.getAdapter().getItemCount() > position);
        laidOut(list);
        return allText(list.findViewHolderForAdapterPosition(position).itemView);
    }

    public static void clickRow(RecyclerView list, int position) throws Exception {
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(allText(group.getChildAt(i))).append(' ');
            }
        }
        return text.toString().trim();
    }

    /** The screen the activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String startedName(Activity activity) {
        Intent next = started(activity);
        return next == null ? null : next.getComponent().getClassName();
    }
}
