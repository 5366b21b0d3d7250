package com.calderel.meeting.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    /**
     * The point the meetings are sent with; standing here counts as being at the meeting.
     */
    public static final double LAT = 36.0671;
    public static final double LNG = 120.3826;

    @After
    public void tearDown() {
        // Clearing the location keeps a later test from starting at this position.
        System.clearProperty("baidu.location");
        SessionManager.getInstance().logout();
    }

    /** The user logs in, opens the inbox and taps the newest notice; gives the detail screen once shown. */
    public static MessageDetailActivity openNewest(String phone, String password) throws Exception {
        NewMeetingMesActivityTest.as(phone, password);
        ReceiverMsgActivity inbox = Robolectric.buildActivity(ReceiverMsgActivity.class).setup().get();
        ListView list = NewMeetingMesActivityTest.box(inbox);
        Intent intent = NewMeetingMesActivityTest.open(inbox, list, 0);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        // Row 0 is taken as the newest notice; the detail screen fills its text after start, so
        // the title is waited on before returning.
        AppHost.waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The device stands at that point; the location client gives its next fix. */
    public static void standAt(double lat, double lng) {
        // Doubles print in plain decimal form, so this gives 36.0671,120.3826 for the meeting
        // point; one second of looper time lets the next fix arrive.
        System.setProperty("baidu.location", lat + "," + lng);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The scanner reads a code holding that text and answers the screen; gives the Toast shown then. */
    public static String scan(MessageDetailActivity detail, String code) throws Exception {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The text must be in the preferences before the scanner is created, because it sets its
        // result during create.
        detail.getSharedPreferences(CaptureActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putString(CaptureActivity.EXTRA_SCAN_TEXT, code).commit();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).create().get();
        // Resetting first means the wait below only ends on the toast this result causes.
        ShadowToast.reset();
        shadowOf(detail).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** At the meeting point, the participant checks in by scanning the meeting's code. */
    public static void checkIn(MessageDetailActivity detail) throws Exception {
        standAt(LAT, LNG);
        detail.findViewById(R.id.btn_check_in).performClick();
        // The code holds a JSON object with this notice's MessageID, the form the screen accepts
        // as its own.
        assertEquals("签到成功", scan(detail, "{\"MessageID\":\"" + detail.getIntent().getStringExtra("MessageID") + "\"}"));
    }

    @Test
    public void aParticipantReadsTheMeetingChecksInAndOutAndSendsAStandIn() throws Exception {
        String title = "技术交底会" + System.nanoTime();
        NewMeetingMesActivityTest.sendMeeting(title, "3", "赵志强", LAT, LNG);
        MessageDetailActivity detail = openNewest("13800000003", "zq123456");
        assertEquals(title, text(detail, R.id.tv_title));
        // The address shows the coordinates with six decimals, 36.0671 becoming 36.067100.
        assertEquals("36.067100,120.382600", text(detail, R.id.tv_messAdd));
        assertEquals("2030年05月01日 09:00 - 2030年05月01日 11:00", text(detail, R.id.tv_openDate));
        assertEquals("请带上施工日志。", text(detail, R.id.tv_content));
        assertEquals("无回执", text(detail, R.id.tv_msg_reflect));

        checkIn(detail);
        // A successful scan relabels the button.
        assertEquals("已签到", text(detail, R.id.btn_check_in));
        detail.findViewById(R.id.change_submit).performClick();
        assertEquals("签退成功", scan(detail, "{\"MessageID\":\"" + detail.getIntent().getStringExtra("MessageID") + "\"}"));
        assertEquals("已签退", text(detail, R.id.change_submit));

        detail.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.center_btn).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.commit_btn).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) other.findViewById(R.id.et_name)).setText("孙建平");
        ((EditText) other.findViewById(R.id.et_phone)).setText("13900000009");
        other.findViewById(R.id.commit_btn).performClick();
        // Sending the reply closes the screen.
        AppHost.waitUntil(detail::isFinishing);
        assertEquals("回执提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen on the same intent loads the saved state, so the reply, check-in and
        // check-out must all have been kept.
        MessageDetailActivity again = Robolectric.buildActivity(MessageDetailActivity.class, detail.getIntent()).setup().get();
        AppHost.waitUntil(() -> text(again, R.id.tv_msg_reflect).startsWith("他人"));
        assertEquals("他人参会,参会人:孙建平\n联系电话:13900000009", text(again, R.id.tv_msg_reflect));
        assertEquals("已签到", text(again, R.id.btn_check_in));
        assertEquals("已签退", text(again, R.id.change_submit));
    }

    @Test
    public void checkInNeedsTheMeetingPlaceAndItsOwnCodeAndCheckOutNeedsACheckIn() throws Exception {
        NewMeetingMesActivityTest.sendMeeting("质量专题会" + System.nanoTime(), "2", "李晓梅", LAT, LNG);
        // Set before the screen opens, so its first fix is 0.01 degrees north of the point, about
        // 1.1 km, too far to check in.
        System.setProperty("baidu.location", (LAT + 0.01) + "," + LNG);
        MessageDetailActivity detail = openNewest("13800000002", "xm123456");
        // With GPS marked on, the toast that follows comes from the distance check.
        shadowOf((LocationManager) detail.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        detail.findViewById(R.id.btn_check_in).performClick();
        assertEquals("请到达会场后再签到", ShadowToast.getTextOfLatestToast());

        // The scanner is started even before check-in; the refusal comes with the scan result.
        detail.findViewById(R.id.change_submit).performClick();
        assertEquals("请先签到", scan(detail, "{\"MessageID\":\"" + detail.getIntent().getStringExtra("MessageID") + "\"}"));

        // 0.002 degrees north, about 220 m, passes as at the meeting place, so only the code is
        // judged.
        standAt(LAT + 0.002, LNG);
        detail.findViewById(R.id.btn_check_in).performClick();
        // MessageID 1 is not this notice's id, so the scan is refused and the button keeps its
        // label.
        assertEquals("二维码与本次会议不符", scan(detail, "{\"MessageID\":\"1\"}"));
        assertEquals("签到", text(detail, R.id.btn_check_in));
        assertTrue(!detail.isFinishing());
    }
}
