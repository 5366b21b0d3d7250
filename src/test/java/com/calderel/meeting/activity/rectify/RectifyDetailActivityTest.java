/*
 * Exercises the rectification detail screen under a manager account and a company account, then
 * the all-replies list. open builds the detail screen with a work type, project key and completion
 * flag. tap waits out the screen's 500 ms double-tap guard before clicking, and pickDate opens a
 * field's date popup, sets a date and confirms it. The first test submits an invalid period, then
 * a valid one with a photo and reply, and then finds the saved period in the punished-task list.
 * The second test checks the validation messages, and the third passes two JSON-parsed replies as
 * an extra.
 */
package com.calderel.meeting.activity.rectify;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.ChangeTaskActivity;
import com.calderel.meeting.activity.construction_inspect.TaskDetailActivityTest;
import com.calderel.meeting.bean.FinalChangeDetail;
import com.calderel.meeting.util.ImageUploader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RectifyDetailActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** A tap after the screen's guard against double taps (500 ms) has passed. */
    private static void tap(View view) throws Exception {
        // Sleeping 510 ms puts each tap just past the 500 ms guard, so consecutive taps are never
        // dropped. Each tap therefore costs half a second of real time.
        Thread.sleep(510);
        click(view);
    }

    private static void pickDate(Activity screen, int field, int year, int month, int day) throws Exception {
        tap(screen.findViewById(field));
        // The date picker is a PopupWindow rather than a dialog, so it is found through the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.date_picker)).updateDate(year, month, day);
        tap(popup.getContentView().findViewById(R.id.btn_confirm));
    }

    private static RectifyDetailActivity open(String isComplete) throws Exception {
        Intent intent = new Intent().putExtra("WorkType", "2").putExtra("ProKeyGuid", "PRJ-0001").putExtra("IsComplete", isComplete);
        return Robolectric.buildActivity(RectifyDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aManagerSetsThePeriodAndRepliesWithAPhoto() throws Exception {
        AppHost.login("13800000001", "jg123456");
        RectifyDetailActivity screen = open("0");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_setTime).getVisibility());
        pickDate(screen, R.id.tv_start_date, 2030, 0, 20);
        // An end of January 5 before a start of January 20 is still accepted into the field. The
        // check only happens when the form is submitted.
        pickDate(screen, R.id.tv_end_date, 2030, 0, 5);
        assertEquals("2030-01-05", text(screen, R.id.tv_end_date));
        // Clears earlier toasts, so the next read can only come from this submit.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.bt_submit_zg));
        assertEquals("非法的时间", ShadowToast.getTextOfLatestToast());

        // Moving the start to January 1 makes the period January 1 to January 5, which the
        // punished list is later expected to show.
        pickDate(screen, R.id.tv_start_date, 2030, 0, 1);
        screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        tap(screen.findViewById(R.id.pop_add_final_change_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        // answerCamera, shared from TaskDetailActivityTest, answers the camera request using the
        // uploader's goods image path.
        TaskDetailActivityTest.answerCamera(screen, ImageUploader.goodsImagePath);
        Dialog describe = TaskDetailActivityTest.describeDialog();
        ((EditText) describe.findViewById(R.id.tv_content)).setText("已补设连墙件");
        click(describe.findViewById(R.id.commit_btn));
        assertEquals("已补设连墙件", text(screen, R.id.pic_describe));
        ((EditText) screen.findViewById(R.id.et_content)).setText("已按要求整改完毕");
        tap(screen.findViewById(R.id.bt_submit_zg));
        // Submission completes asynchronously. The screen is expected to finish with RESULT_OK
        // once the reply is saved.
        AppHost.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        ChangeTaskActivity punished = Robolectric.buildActivity(ChangeTaskActivity.class).setup().get();
        ListView rows = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) punished.findViewById(R.id.ptr_lv)).getRefreshableView();
        AppHost.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        ArrayList<String> texts = new ArrayList<>();
        // Skips the pull-to-refresh header at 0 and the footer at count-1, which is why the wait
        // above asks for more than 2 items.
        for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // Here the full-width space is removed entirely, so the expected string has no padding
            // between its words.
            texts.add(text(row, R.id.tv_title) + "|" + text(row, R.id.tv_massage).replace("　", ""));
        }
        assertTrue(texts.toString(), texts.contains("海岸花园三期住宅楼|整改 期限为:2030年1月1日至2030年1月5日"));
    }

    @Test
    public void aReplyNeedsTextAndACompanySetsNoPeriod() throws Exception {
        AppHost.login("13800000002", "xm123456");
        RectifyDetailActivity screen = open("0");
        // A company account does not get the row for setting the period.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_setTime).getVisibility());
        ShadowToast.reset();
        tap(screen.findViewById(R.id.bt_submit_zg));
        // With an empty reply, submitting gives the ask-to-reply toast.
        assertEquals("请回复整改要求后再进行提交", ShadowToast.getTextOfLatestToast());

        // Logging in again switches the account mid-test, and the second screen is opened under
        // the manager.
        AppHost.login("13800000001", "jg123456");
        RectifyDetailActivity manager = open("0");
        pickDate(manager, R.id.tv_start_date, 2030, 0, 1);
        tap(manager.findViewById(R.id.bt_submit_zg));
        // With only the start date chosen, the submit opens a dialog asking for both dates instead
        // of a toast.
        assertEquals("请将开始/结束日期 选择完整", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void allRepliesAreListed() throws Exception {
        AppHost.login("13800000002", "xm123456");
        // Gson parses the JSON array straight into a bean array. The second element's name and
        // company are what the list is checked against.
        FinalChangeDetail.ResultlistBean.HDinfoListBean[] replies = new Gson().fromJson("[{\"UserName\":\"李晓梅\",\"CorpName\":\"海岸建设集团有限公司\","
                + "\"Context\":\"已整改\",\"CreateDate\":\"2030-01-02 10:00:00\"},{\"UserName\":\"王建国\",\"CorpName\":\"市建设工程质量安全监督站\","
                + "\"Context\":\"请补充照片\",\"CreateDate\":\"2030-01-03 09:00:00\"}]", FinalChangeDetail.ResultlistBean.HDinfoListBean[].class);
        // Copying into an ArrayList gives the list a static Serializable type, so putExtra's
        // Serializable overload applies.
        Intent intent = new Intent().putExtra("infoList", new ArrayList<>(Arrays.asList(replies)));
        AllReplyActivity screen = Robolectric.buildActivity(AllReplyActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_reply);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        // The row joins the user name and company name with two spaces.
        assertEquals("王建国  市建设工程质量安全监督站", text(second, R.id.tv_name));
        assertEquals("请补充照片", text(second, R.id.tv_comment_content));
    }
}
