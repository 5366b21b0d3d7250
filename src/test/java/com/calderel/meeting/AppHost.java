package com.calderel.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import butterknife.internal.DebouncingOnClickListener;

import com.calderel.meeting.activity.personal.LoginIndexActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/**
 * The host's part for tests and the start example: the stand-in server on a free loopback port,
 * reached through the JVM's proxy settings, and the data file's accounts on the JMessage stand-in.
 * Each test starts with the server's records as the data file has them.
 */
public final class AppHost {
    private static StandInServer server;
    private static Object application;

    private AppHost() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            StandInServer s = new StandInServer(Store.load());
            int port = s.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("http.nonProxyHosts", "");
            Proxy proxy = ProxySelector.getDefault().select(URI.create("http://203.0.113.23/flyapp/Login.ashx/")).get(0);
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            if (address == null || !"127.0.0.1".equals(address.getHostString()) || address.getPort() != port) {
                s.stop();
                throw new IllegalStateException("requests would not reach the stand-in server: " + proxy);
            }
            for (JsonElement e : s.store().table("users")) {
                JsonObject user = e.getAsJsonObject();
                JMessageClient.register(user.get("Users_Alias").getAsString(), user.get("Users_PassWord").getAsString(),
                        new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                            }
                        });
            }
            server = s;
        }
        // each test (Robolectric makes it a new application) starts from the data file's records
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            server.reset();
            // a bound click switches ButterKnife's clicks off until its re-enabling task runs on the main
            // looper: an earlier test's unrun task must not leave them off in this one
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        }
        return server;
    }

    /**
     * Logs in through the login screen as a user would; returns once it starts the main screen.
     */
    public static void login(String phone, String password) throws Exception {
        server();
        // screens an earlier step started are not this login's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        final LoginIndexActivity login = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** A test's steps. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the steps with the server out of reach, as when the network is down. */
    public static void withoutServer(Step steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
