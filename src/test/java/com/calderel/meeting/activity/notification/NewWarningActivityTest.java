/*
 * Covers the warning screen using the steps NewMeetingMesActivityTest shares. In the first test, a
 * manager sends a warning to one user and an outbox opened beforehand picks up the new row. The
 * receiver's inbox then opens the warning in WarningDetailActivity, where the title, date and body
 * are checked. The second test submits the form with fields missing and then with a past date,
 * checking each toast in turn. tearDown logs out after every test.
 */
package com.calderel.meeting.activity.notification;

import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.as;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.box;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.fromTheAddButton;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.chooseReceivers;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.open;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.text;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewWarningActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /** The logged-in manager sends a warning to one user; returns once the screen closes. */
    public static void sendWarning(String title, String userId, String userName) throws Exception {
        NewWarningActivity a = fromTheAddButton(NewWarningActivity.class, R.id.ll_new_normal);
        text(a, R.id.et_meeting_title, title);
        text(a, R.id.et_meeting_detail, "基坑位移超过预警值。");
        // The date must be later than the current time, or submit stops at the date check.
        text(a, R.id.et_meeting_date, "2030-06-01 08:00");
        chooseReceivers(a, userId, userName);
        a.findViewById(R.id.change_submit).performClick();
        AppHost.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWarningRefreshesTheOpenOutboxAndOpensAsAWarningInTheInbox() throws Exception {
        as("13800000001", "jg123456");
        SendMsgActivity outbox = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        // The outbox is opened and its first page loaded before the send, and it stays open
        // through the send.
        ListView sent = box(outbox);
        String title = "深基坑预警" + System.nanoTime();
        // Guards the check below: the new title must not already be the first row.
        assertNotEquals(title, title(sent, 0));

        sendWarning(title, "3", "赵志强");
        // Passes only if the open outbox reloads by itself after the send, since the test never
        // refreshes it.
        AppHost.waitUntil(() -> title(sent, 0).equals(title));

        as("13800000003", "zq123456");
        ReceiverMsgActivity inbox = Robolectric.buildActivity(ReceiverMsgActivity.class).setup().get();
        ListView list = box(inbox);
        assertEquals(title, title(list, 0));
        // The warning is the receiver's first inbox row.
        Intent intent = open(inbox, list, 0);
        // A warning row opens WarningDetailActivity, not the meeting detail screen.
        assertEquals(WarningDetailActivity.class.getName(), intent.getComponent().getClassName());
        WarningDetailActivity detail = Robolectric.buildActivity(WarningDetailActivity.class, intent).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        // The body loads asynchronously, so the title and date are read only after it has
        // appeared.
        AppHost.waitUntil(() -> content.getText().length() > 0);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2030-06-01 08:00", ((TextView) detail.findViewById(R.id.tv_openDate)).getText().toString());
        // The body is shown with two full-width spaces in front of the sent text.
        assertEquals("　　基坑位移超过预警值。", content.getText().toString());
    }

    @Test
    public void theWarningFormIsChecked() throws Exception {
        as("13800000001", "jg123456");
        NewWarningActivity a = fromTheAddButton(NewWarningActivity.class, R.id.ll_new_normal);
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_meeting_title, "塔吊预警");
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请完善描述", ShadowToast.getTextOfLatestToast());
        text(a, R.id.et_meeting_detail, "塔吊基础沉降。");
        // A past date: with the title and detail filled in, the time check is what stops submit.
        text(a, R.id.et_meeting_date, "2020-01-01 08:00");
        chooseReceivers(a, "2", "李晓梅");
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("预警时间必须晚于当前时间", ShadowToast.getTextOfLatestToast());
    }
}
