/*
 * Follows a manager writing an internal notice: filling its fields, picking recipients through the
 * department and staff dialogs of the selection screen, attaching a picture, fixing the location
 * on the map and submitting, after which the notice tops the inbox and opens in the detail screen.
 * The selection screen returns the chosen id and name as a result, which the notice form then
 * shows. Most steps reuse the helpers of the meeting notice test in the same package.
 */
package com.calderel.meeting.activity.notification;

import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.as;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.box;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.fromTheAddButton;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.choosePoint;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.open;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.pickMissingPicture;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.text;
import static com.calderel.meeting.activity.notification.NewMeetingMesActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewInnerMsgActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /** Waits for a new choice dialog, ticks its first item and confirms. */
    private static void tickFirst(android.app.Dialog before) throws Exception {
        // Comparing with the dialog passed in keeps an older dialog still on top from passing; the
        // AlertDialog check skips other kinds of dialog.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking with a null view ticks item 0 through the list's own listener.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, such as loading and showing the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInnerNoticeToTheDepartmentsStaffReachesTheirInbox() throws Exception {
        as("13800000001", "jg123456");
        NewInnerMsgActivity a = fromTheAddButton(NewInnerMsgActivity.class, R.id.ll_new_inner);
        String title = "内部学习" + System.nanoTime();
        text(a, R.id.et_meeting_title, title);
        text(a, R.id.et_meeting_detail, "学习新版验收规范。");
        text(a, R.id.et_meeting_date, "2030-07-01 14:00");
        text(a, R.id.et_end_date, "2030-07-01 16:00");

        a.findViewById(R.id.et_sends_container).performClick();
        Intent selectIntent = shadowOf(a).getNextStartedActivity();
        SelectInnerActivity select = Robolectric.buildActivity(SelectInnerActivity.class, selectIntent).setup().get();
        select.findViewById(R.id.ll_depart).performClick();
        // The dialog on top before the department list shows is passed in, so tickFirst waits for
        // that list to appear.
        tickFirst(ShadowDialog.getLatestDialog());
        select.findViewById(R.id.change_submit).performClick();
        // Submitting loads the staff of the ticked department; the wait holds until their dialog
        // replaces the current one.
        android.app.Dialog depts = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != depts);
        // Staff items read department, a dash, then the person's name.
        assertEquals("质量监督科-王建国", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        tickFirst(depts);
        // The result list holds the id and then the name of the ticked person.
        assertEquals(Arrays.asList("1", "王建国"), shadowOf(select).getResultIntent().getStringArrayListExtra("useridlist"));
        shadowOf(a).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The form shows each chosen name followed by a space.
        assertEquals("王建国 ", ((TextView) a.findViewById(R.id.et_sends_container)).getText().toString());

        pickMissingPicture(a, R.id.iv_pic1);
        // an address typed by hand has no point on the map
        text(a, R.id.et_address, "市南区香港中路100号");
        // A typed address alone has no coordinates, so submit is refused until a point is chosen.
        a.findViewById(R.id.change_submit).performClick();
        assertEquals("请点击红点,选择位置", ShadowToast.getTextOfLatestToast());
        // Chooses the map point at these coordinates, after which submit goes through.
        choosePoint(a, 36.07, 120.39);
        a.findViewById(R.id.change_submit).performClick();
        AppHost.waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ReceiverMsgActivity inbox = Robolectric.buildActivity(ReceiverMsgActivity.class).setup().get();
        ListView list = box(inbox);
        // The new notice comes first in the inbox and opens the detail screen.
        assertEquals(title, title(list, 0));
        assertEquals(MessageDetailActivity.class.getName(), open(inbox, list, 0).getComponent().getClassName());
    }
}
