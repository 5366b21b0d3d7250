/*
 * Checks the version-update screen opened from the main screen's me tab. When the server offers a
 * newer version, the screen shows its notes and refuses to download without a connection. Over
 * mobile data it asks before downloading, and once confirmed it downloads the package and starts
 * an install intent for it. When the newest version equals the current one, the button is
 * disabled. Network state is set by replacing the ConnectivityManager's active network info, and
 * each test logs the session out at the end.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.jchat.android.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    private static UpdateAppActivity openFromTheMeTab() throws Exception {
        Steps.login("13800000003", "zq123456");
        // The main screen is built after Steps.login, so it starts with a logged-in session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.about_app1).performClick();
        // The update screen is built from the intent the main screen started when about_app1 was
        // clicked.
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, Steps.started(main)).setup().get();
        // The title is filled once the version request answers, so the screen is returned only
        // after the title begins with "版本更新".
        AppHost.waitUntil(() -> String.valueOf(((Toolbar) update.findViewById(R.id.toolbar)).getTitle()).startsWith("版本更新"));
        return update;
    }

    private static void network(UpdateAppActivity update, int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) update.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes a detailed state, a type, subtype 0, availability
        // true, and the state. DetailedState.valueOf(state.name()) gives the detailed state with
        // the same name, such as CONNECTED for CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloadedAndInstalled() throws Exception {
        UpdateAppActivity update = openFromTheMeTab();
        View screen = update.getWindow().getDecorView();
        // The title carries the offered version "1.1", while tv_current_version shows the
        // installed "1.0".
        assertEquals("版本更新：1.1", String.valueOf(((Toolbar) update.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("新增意见反馈；修复上传照片失败的问题。", Steps.text(screen, R.id.tv_update_content));
        assertEquals("2026-12-10", Steps.text(screen, R.id.tv_date_time));
        assertEquals("1.0", Steps.text(screen, R.id.tv_current_version));

        network(update, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("需要互联网连接", ShadowToast.getTextOfLatestToast());

        network(update, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        // Entries already on the started list are drained so that the wait further down can only
        // see the install intent.
        while (Steps.started(update) != null) {
            // the storage permission request of the screen's start
        }
        ShadowDialog.reset();
        update.findViewById(R.id.btn_update).performClick();
        // Over mobile data the click opens a confirmation instead of downloading, and its positive
        // button starts the download.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前网络不是WIFI连接,更新可能消耗大量流量,是否更新?",
                ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the download posts its notification and progress dialog: run them at once, as the main thread would
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        // The loop above yields until the main looper has work queued or 5000 ms pass. This idle
        // then runs that work, so the button text is read after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在更新", ((Button) update.findViewById(R.id.btn_update)).getText().toString());

        AppHost.waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = Steps.started(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data holds a file path. The file's name begins with
        // "qdjgt-release-t", and its content parses as JSON whose versionName is the offered
        // "1.1".
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().startsWith("qdjgt-release-t"));
        JsonObject saved = JsonParser.parseString(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("1.1", saved.get("versionName").getAsString());
    }

    @Test
    public void theSameVersionOnTheServerSaysSo() throws Exception {
        // A copy of the first version row, with a new ID and text, is appended to the shared
        // table. It is removed in finally so the added row does not stay there for other tests.
        JsonArray versions = AppHost.server().store().table("appVersions");
        JsonObject same = versions.get(0).getAsJsonObject().deepCopy();
        same.addProperty("ID", 1000);
        same.addProperty("VersionText", "重新发布1.0");
        versions.add(same);
        try {
            UpdateAppActivity update = openFromTheMeTab();
            Button button = (Button) update.findViewById(R.id.btn_update);
            // The button reads "已是最新版本" and is disabled, and the notes come from the added row, so
            // the screen used that row.
            assertEquals("已是最新版本", button.getText().toString());
            assertFalse(button.isEnabled());
            assertEquals("重新发布1.0", Steps.text(update.getWindow().getDecorView(), R.id.tv_update_content));
        } finally {
            versions.remove(same);
        }
    }
}
