/*
 * Tests the weekly report grid of seven date columns, each with a morning and an afternoon cell,
 * reached through the three id arrays. The first test creates a task with evidence through
 * TaskDetailActivityTest, finds it in today's cell and opens its record detail, then adds and
 * edits a typed entry in another column. The second test has an over-long entry refused and saves
 * it as a draft. open waits until the dates load, day maps a date to its column, first reads a
 * cell's first child, and write fills in and confirms the input dialog.
 */
package com.calderel.meeting.activity.weekreport;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;
import com.calderel.meeting.activity.construction_inspect.TaskDetailActivity;
import com.calderel.meeting.activity.construction_inspect.TaskDetailActivityTest;
import com.calderel.meeting.bean.DayRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeekReportActivityTest {
    /**
     * The three arrays must stay aligned by index, with index 0 as Monday, because day's result
     * indexes all of them.
     */
    private static final int[] DATES = {R.id.tv_date1, R.id.tv_date2, R.id.tv_date3, R.id.tv_date4, R.id.tv_date5, R.id.tv_date6, R.id.tv_date7};
    private static final int[] MORNINGS = {R.id.ll_mor1, R.id.ll_mor2, R.id.ll_mor3, R.id.ll_mor4, R.id.ll_mor5, R.id.ll_mor6, R.id.ll_mor7};
    private static final int[] AFTERNOONS = {R.id.ll_after1, R.id.ll_after2, R.id.ll_after3, R.id.ll_after4, R.id.ll_after5, R.id.ll_after6, R.id.ll_after7};

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    private static WeekReportActivity open() throws Exception {
        WeekReportActivity week = Robolectric.buildActivity(WeekReportActivity.class).setup().get();
        // A non-empty first date label marks that the week's data has arrived.
        AppHost.waitUntil(() -> text(week, R.id.tv_date1).length() > 0);
        return week;
    }

    /** The column (Monday first) of that date. */
    private static int day(WeekReportActivity week, String date) {
        for (int i = 0; i < 7; i++) {
            if (text(week, DATES[i]).equals(date)) {
                return i;
            }
        }
        // A date outside the displayed week fails the test with that date as the message.
        throw new AssertionError(date);
    }

    private static String first(WeekReportActivity week, int id) {
        // Assumes that the cell's first child is a TextView, as both the entries and the
        // placeholder are here.
        return ((TextView) ((ViewGroup) week.findViewById(id)).getChildAt(0)).getText().toString();
    }

    /** Types into the shown insert or edit dialog and confirms. */
    private static void write(String content) throws Exception {
        Dialog dialog = TaskDetailActivityTest.describeDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(content);
        // Resets the toast before committing, so the waits that follow see only this save's toast.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.commit_btn));
    }

    @Test
    public void theWeekShowsTasksAndTypedEntries() throws Exception {
        TaskDetailActivity detail = TaskDetailActivityTest.newTaskDetail();
        String taskId = detail.getIntent().getStringExtra("Con_TaskID");
        // The nanoTime suffix makes the description unique, so the wait below cannot match
        // evidence left by an earlier run.
        String description = "钢筋保护层不足" + System.nanoTime();
        TaskDetailActivityTest.evidence(detail, description, 0);

        WeekReportActivity week = open();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Date.getHours uses the default time zone: before 12 it looks in today's morning cell,
        // otherwise the afternoon one. For example, 14:00 on a Wednesday selects ll_after3.
        ViewGroup todays = (ViewGroup) week.findViewById((new Date().getHours() < 12 ? MORNINGS : AFTERNOONS)[day(week, today)]);
        View task = null;
        for (int i = 0; i < todays.getChildCount(); i++) {
            Object tag = todays.getChildAt(i).getTag();
            // Task rows carry their DayTask as the view tag and are matched on TaskID. If no row
            // matches, task stays null and the assertion below fails.
            if (tag != null && taskId.equals(((DayRecord.DayTask) tag).TaskID)) {
                task = todays.getChildAt(i);
            }
        }
        assertEquals("海岸花园三期住宅楼 有处罚", ((TextView) task).getText().toString().replace("  ", " "));
        click(task);
        WeekRecordDetailActivity record = Robolectric.buildActivity(WeekRecordDetailActivity.class,
                ReportScreens.next(week, WeekRecordDetailActivity.class)).setup().get();
        // the task and its evidence come by two requests
        AppHost.waitUntil(() -> text(record, R.id.et_evi_photo_detail).equals(description)
                && !text(record, R.id.tv_task_site_name).isEmpty());
        assertEquals("口头警告", text(record, R.id.tv_punish_detail));
        assertEquals("海岸花园三期住宅楼", text(record, R.id.tv_task_site_name));

        // Uses Tuesday when today is Monday and Monday otherwise, so the typed entry always goes
        // into a column other than today's.
        int other = day(week, today) == 0 ? 1 : 0;
        String entry = "整理监督档案" + System.nanoTime();
        click(week, MORNINGS[other]);
        write(entry);
        AppHost.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> first(week, MORNINGS[other]).trim().equals(entry));
        click(((ViewGroup) week.findViewById(MORNINGS[other])).getChildAt(0));
        // Tapping an existing entry reopens the dialog already filled with its text.
        assertEquals(entry, ((TextView) TaskDetailActivityTest.describeDialog().findViewById(R.id.tv_content)).getText().toString());
        write(entry + "（已改）");
        AppHost.waitUntil(() -> first(week, MORNINGS[other]).trim().equals(entry + "（已改）"));
        // A freshly opened week screen showing the edit proves that it was saved, not just drawn
        // into the old view.
        assertEquals(entry + "（已改）", first(open(), MORNINGS[other]).trim());
    }

    @Test
    public void aRefusedEntryIsKeptAsADraft() throws Exception {
        AppHost.login("13800000001", "jg123456");
        WeekReportActivity week = open();
        // Uses Sunday's column (6) unless today is Sunday, in which case Saturday's (5) is used,
        // so the draft never lands in today's column.
        int column = day(week, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())) == 6 ? 5 : 6;
        // The placeholder text shows that the cell is still empty before the entry is written.
        AppHost.waitUntil(() -> "请输入信息".equals(first(week, AFTERNOONS[column])));
        click(week, AFTERNOONS[column]);
        // Builds 201 copies of one character, one more than the 200-character limit the toast
        // reports.
        String tooLong = new String(new char[201]).replace('\0', '字');
        write(tooLong);
        AppHost.waitUntil(() -> "工作内容不能超过200字".equals(ShadowToast.getTextOfLatestToast()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存草稿?", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString().trim());
        // Confirming the save-draft question stores the text with the draft prefix in front.
        click(ask.findViewById(R.id.commit_btn));
        assertEquals("[草稿]" + tooLong, first(week, AFTERNOONS[column]));
        assertEquals("[草稿]" + tooLong, first(open(), AFTERNOONS[column]));
        // the afternoon's draft is not the morning's
        click(week, MORNINGS[column]);
        // The morning cell of the same column opens an empty dialog, so drafts are kept per cell,
        // not per day.
        assertEquals("", ((TextView) TaskDetailActivityTest.describeDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
