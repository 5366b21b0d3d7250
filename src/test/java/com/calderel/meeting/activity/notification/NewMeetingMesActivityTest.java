/*
 * Drives the meeting-notice screen end to end under Robolectric and supplies the shared steps the
 * other notice tests import by static reference. The steps log in through AppHost, open a
 * new-notice screen from the main screen's add menu, and fill text fields. They answer the
 * recipient and map-point requests by handing results back, feed a gallery picture through a faked
 * content resolver, and read rows from an inbox or outbox. Each step leaves the screen where the
 * next one expects it, so `as` runs before any screen is built, and each started Intent is taken
 * from the queue before it is answered. One test sends a full notice and reads it as the receiver;
 * the other walks the form's checks one field at a time.
 */
package com.calderel.meeting.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.jchat.android.activity.MainActivity;

import java.util.ArrayList;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewMeetingMesActivityTest {
    /**
     * Fixed start and end times for notices. Submit rejects a start before the current time (the
     * 2020 case below), so these must stay later than the clock the tests run on.
     */
    public static final String OPEN = "2030-05-01 09:00";
    public static final String END = "2030-05-01 11:00";

    @After
    public void tearDown() {
        // Ends the session after each test so the next one starts logged out.
        SessionManager.getInstance().logout();
    }

    /** Ends any session, then logs in through the login screen (which starts the main screen). */
    public static void as(String phone, String password) throws Exception {
        SessionManager.getInstance().logout();
        // Drains the application's queue of started screens, so the single getNextStartedActivity
        // after login takes the screen this login started and not one queued by earlier steps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before are not this login's
        }
        AppHost.login(phone, password);
        // Consumes the screen the login started, so later queue reads see only what the test
        // itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a new-notice screen as the manager does: the main screen's add button, then the popup's entry. */
    public static <T extends Activity> T fromTheAddButton(Class<T> screen, int entry) {
        // A fresh main screen is built on each call. Its options menu is created and selected by
        // hand, the same two calls the framework makes when the add item is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.menu_item_add));
        // The add item opens a popup window, and the entry id picks which new-notice screen the
        // popup starts.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails early if the popup entry started a different screen than the caller asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the exact Intent the popup started, so any extras it carries
        // reach onCreate.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Answers the screen's request for recipients as SelectSendActivity does (id, name pairs). */
    public static void chooseReceivers(Activity a, String... idsAndNames) {
        // Tapping the recipients field starts the selection screen. Its Intent is answered with a
        // flat list of id and name pairs, e.g. ("2", name) for one person.
        a.findViewById(R.id.et_sends_container).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        // 18 is passed as the result code, the same code SelectSendActivity sets when it finishes
        // (asserted in pickZhao).
        shadowOf(a).receiveResult(select, 18,
                new Intent().putStringArrayListExtra("useridlist", new ArrayList<>(Arrays.asList(idsAndNames))));
    }

    /** Picks a point with SelectMarkActivity: a long press on the map, the info window, then 确定. */
    public static void choosePoint(Activity a, double lat, double lng) {
        // The location button starts SelectMarkActivity. Its Intent is kept so the result can be
        // routed back as the answer to that request.
        a.findViewById(R.id.iv_local).performClick();
        Intent markIntent = shadowOf(a).getNextStartedActivity();
        SelectMarkActivity mark = Robolectric.buildActivity(SelectMarkActivity.class, markIntent).setup().get();
        ((MapView) mark.findViewById(R.id.bmapView)).getMap().performMapLongClick(new LatLng(lat, lng));
        // Lets the main looper run what the long press queued before the info window is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((MapView) mark.findViewById(R.id.bmapView)).getMap().performInfoWindowClick();
        // The info-window click opens a dialog, and its commit button sets the mark screen's
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        // The mark screen's own result code and data are handed back unchanged, so the caller sees
        // what a real return would give.
        shadowOf(a).receiveResult(markIntent, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
    }

    /** The manager sends a meeting notice at that point to one user; returns once the screen closes. */
    public static void sendMeeting(String title, String userId, String userName, double lat, double lng) throws Exception {
        // Always sends as the manager account, whatever session was open before.
        as("13800000001", "jg123456");
        NewMeetingMesActivity a = fromTheAddButton(NewMeetingMesActivity.class, R.id.ll_new_meeting);
        text(a, R.id.et_meeting_title, title);
        text(a, R.id.et_meeting_detail, "请带上施工日志。");
        text(a, R.id.et_meeting_date, OPEN);
        text(a, R.id.et_end_date, END);
        choosePoint(a, lat, lng);
        chooseReceivers(a, userId, userName);
        a.findViewById(R.id.change_submit).performClick();
        // Submission is asynchronous: the screen finishing marks the end of the send, and the
        // toast then confirms it succeeded.
        AppHost.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a picture of the device's gallery for that picture view; returns once it is uploaded. */
    public static void pickPicture(Activity a, int view) throws Exception {
        // nanoTime keeps file names and URIs distinct when a test picks more than one picture.
        File file = new File(a.getFilesDir(), "site" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40x30 JPEG. The meeting test later checks for width 40 to know the uploaded
            // picture came back.
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.parse("content://gallery/images/" + System.nanoTime());
        RoboCursor cursor = new RoboCursor();
        // The fake resolver answers both a query on the URI's DATA column, with the file path, and
        // an input-stream read of the URI, so the pick works whichever way the screen reads it.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        shadowOf(a.getContentResolver()).setCursor(uri, cursor);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        // The number of stored notice files before the pick; the wait below needs this count to
        // grow.
        int uploaded = AppHost.server().store().table("noticeFiles").size();
        a.findViewById(view).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        AppHost.waitUntil(() -> AppHost.server().store().table("noticeFiles").size() > uploaded);
        // The upload's result reaches the test only through the activity's private field pic1Path
        // or pic2Path, read by reflection. Any view id other than iv_pic1 maps to pic2Path.
        String path = view == R.id.iv_pic1 ? "pic1Path" : "pic2Path"; // the answer's way back to the screen
        AppHost.waitUntil(() -> !TextUtils.isEmpty(ReflectionHelpers.<String>getField(a, path)));
    }

    /** Picks a picture that can no longer be opened; the screen says so. */
    public static void pickMissingPicture(Activity a, int view) throws Exception {
        a.findViewById(view).performClick();
        // No file is ever written for gone.jpg, so the chosen URI points at nothing and the screen
        // must show its damaged-picture toast.
        Uri gone = Uri.fromFile(new File(a.getFilesDir(), "gone.jpg"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gone));
        AppHost.waitUntil(() -> ShadowToast.showedToast("照片已经损坏,请重新选择"));
    }

    /** Waits for the first page of an inbox or outbox and gives the list. */
    public static ListView box(Activity box) throws Exception {
        // The pull-to-refresh view wraps a plain ListView, and rows are read from that inner list.
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The adapter counts two rows besides the data (an empty document search gives exactly 2),
        // so a count above 2 means at least one message has loaded.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    /** The title of the row at a position of the list (after the pull header). */
    public static String title(ListView list, int row) {
        // Position 0 is the pull header, so data row n sits at adapter position n + 1.
        return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps a row as the user does and gives the detail Intent the box starts. */
    public static Intent open(Activity box, ListView list, int row) {
        // Uses the same header offset as title. The detail Intent is then taken from the box's
        // queue of started screens.
        list.performItemClick(null, row + 1, row + 1);
        return shadowOf(box).getNextStartedActivity();
    }

    @Test
    public void aMeetingSentToAUserIsInTheSendersOutboxAndInTheUsersInbox() throws Exception {
        // nanoTime makes the title unique, so the first row of each box can be matched to this
        // send alone.
        String title = "周例会" + System.nanoTime();
        as("13800000001", "jg123456");
        NewMeetingMesActivity a = fromTheAddButton(NewMeetingMesActivity.class, R.id.ll_new_meeting);
        text(a, R.id.et_meeting_title, title);
        text(a, R.id.et_meeting_detail, "请带上施工日志。");
        text(a, R.id.et_meeting_date, OPEN);
        text(a, R.id.et_end_date, END);
        choosePoint(a, 36.0671, 120.3826);
        // The chosen point is shown as latitude,longitude with six decimals: 36.0671 becomes
        // 36.067100.
        assertEquals("36.067100,120.382600", ((TextView) a.findViewById(R.id.et_address)).getText().toString());
        SelectSendActivityTest.pickZhao(a);
        pickPicture(a, R.id.iv_pic1);
        // The recipients field shows the chosen name followed by a space.
        assertEquals("赵志强 ", ((TextView) a.findViewById(R.id.et_sends_container)).getText().toString());
        a.findViewById(R.id.change_submit).performClick();
        AppHost.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Logs in again as the sender, resetting the session before the outbox is opened.
        as("13800000001", "jg123456");
        SendMsgActivity outbox = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        assertEquals(title, title(box(outbox), 0));

        // Switches to the receiver's account, whose inbox should list the new notice first.
        as("13800000003", "zq123456");
        ReceiverMsgActivity inbox = Robolectric.buildActivity(ReceiverMsgActivity.class).setup().get();
        ListView list = box(inbox);
        assertEquals(title, title(list, 0));
        Intent detail = open(inbox, list, 0);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Both ids travel as string extras and must parse as integers.
        assertTrue(Integer.parseInt(detail.getStringExtra("MessageID")) > 1);
        assertTrue(Integer.parseInt(detail.getStringExtra("messUserID")) > 2);
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        ImageView picture = (ImageView) shown.findViewById(R.id.iv_pic1);
        AppHost.waitUntil(() -> { // the image loader hands out its pictures in batches, 100 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Width 40 identifies the bitmap made in pickPicture rather than any placeholder
            // image.
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40;
        });
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() throws Exception {
        as("13800000001", "jg123456");
        NewMeetingMesActivity a = fromTheAddButton(NewMeetingMesActivity.class, R.id.ll_new_meeting);
        // Each submit below adds one field and expects the toast of the next check, so the steps
        // follow the order in which the screen checks its fields.
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

        text(a, R.id.et_meeting_title, "安全例会");
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请完善描述", ShadowToast.getTextOfLatestToast());

        text(a, R.id.et_meeting_detail, "内容");
        // A typed address is not enough: without a point picked on the map, the screen still asks
        // for one.
        text(a, R.id.et_address, "香港中路100号");
        text(a, R.id.et_meeting_date, "2020-01-01 09:00");
        text(a, R.id.et_end_date, "2020-01-01 11:00");
        chooseReceivers(a, "2", "李晓梅");
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请点击红点,选择位置", ShadowToast.getTextOfLatestToast());

        // With the point set, the next failure is the 2020 start time, which lies in the past.
        choosePoint(a, 36.0671, 120.3826);
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("开会时间必须大于当前时间", ShadowToast.getTextOfLatestToast());

        // Swapping OPEN and END gives a future start with an end before it.
        text(a, R.id.et_meeting_date, END);
        text(a, R.id.et_end_date, OPEN);
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("会议结束时间不应早于开始时间", ShadowToast.getTextOfLatestToast());
        // The broken-picture path shows its toast and leaves the screen open.
        pickMissingPicture(a, R.id.iv_pic1);
        assertTrue(!a.isFinishing());
    }
}
