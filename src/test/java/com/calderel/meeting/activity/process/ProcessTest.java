/*
 * Drives the overtime application through Robolectric, from the main screen's process entry to the
 * form, then to the history list and one entry's detail. Each test logs in through AppHost first,
 * and tearDown logs the messaging client out so that no session carries into the next test. The
 * first test chains screens by building each one from the intent the previous screen queued, so
 * the clicks must happen in the order shown. pick sets a time in the dialog that a time field
 * opens, and text reads a label as a String.
 */
package com.calderel.meeting.activity.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;

import io.jchat.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProcessTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so a later test never starts with this
        // test's messaging login.
        JMessageClient.logout();
    }

    private static String text(View view, int id) {
        // String.valueOf takes the CharSequence as an Object, so a label with null text gives the
        // string "null" rather than throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** Picks today at that time in the date-time dialog the field opens. */
    private static void pick(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that the positive button posted, so the field and the
        // total-time label are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOvertimeApplicationCountsItsHoursAndTheHistoryOpensItsApprovers() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tag_lc).performClick();
        // getNextStartedActivity takes the intent the click queued, so the new screen is built
        // with whatever extras the process screen put in it.
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        process.findViewById(R.id.ll_apply_overtime).performClick();
        ApplyForOvertimeActivity apply = Robolectric.buildActivity(ApplyForOvertimeActivity.class,
                shadowOf(process).getNextStartedActivity()).setup().get();
        assertEquals("申请人：李晓梅", text(apply.getWindow().getDecorView(), R.id.tv_proposer));
        assertEquals("所在部门：未知", text(apply.getWindow().getDecorView(), R.id.tv_department));
        // From 18:00 to 20:30 is 150 minutes, which the total-time label is expected to show as 2
        // hours and 30 minutes.
        pick(apply, R.id.tv_start_time, 18, 0);
        pick(apply, R.id.tv_end_time, 20, 30);
        assertEquals("2小时 30分钟", text(apply.getWindow().getDecorView(), R.id.tv_total_time));
        ((EditText) apply.findViewById(R.id.et_reason)).setText("赶工浇筑6#楼顶板");
        shadowOf(apply).clickMenuItem(R.id.menu_item_apply);
        // No toast means that no validation message fired and the form was accepted.
        assertNull(ShadowToast.getTextOfLatestToast());

        process.findViewById(R.id.ll_process_history).performClick();
        ProcessHistoryActivity history = Robolectric.buildActivity(ProcessHistoryActivity.class,
                shadowOf(process).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.rv_content);
        // A RecyclerView creates view holders only during layout, so it is given a fixed 1080x1920
        // size before findViewHolderForAdapterPosition is called.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProcessDetailActivity detail = Robolectric.buildActivity(ProcessDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        ViewGroup steps = (ViewGroup) detail.findViewById(R.id.ll_process_message);
        assertEquals(View.VISIBLE, steps.getVisibility());
        // Child 0 of the step list is skipped. Children 1 to 3 are each expected to name the
        // approver `"张" + i` with the approved status.
        for (int i = 0; i < 3; i++) {
            assertEquals("张" + i, text(steps.getChildAt(i + 1), R.id.tv_approver));
            assertEquals("已同意", text(steps.getChildAt(i + 1), R.id.tv_status));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        // In the detail view, cancel stays available but the reason field is read-only.
        assertFalse(detail.findViewById(R.id.et_reason).isEnabled());
    }

    @Test
    public void theFormWantsEveryFieldAndAnEndAfterItsStart() throws Exception {
        AppHost.login("13800000002", "xm123456");
        ApplyForOvertimeActivity apply = Robolectric.buildActivity(ApplyForOvertimeActivity.class).setup().get();
        // Submitting an empty form is expected to give the fill-in-the-missing-items toast.
        shadowOf(apply).clickMenuItem(R.id.menu_item_apply);
        assertEquals("请填写未填写的项目", ShadowToast.getTextOfLatestToast());

        pick(apply, R.id.tv_start_time, 20, 0);
        // An end of 18:00 before a start of 20:00 gives the end-before-start toast, and the
        // total-time label stays empty.
        pick(apply, R.id.tv_end_time, 18, 0);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(apply.getWindow().getDecorView(), R.id.tv_total_time));
    }
}
