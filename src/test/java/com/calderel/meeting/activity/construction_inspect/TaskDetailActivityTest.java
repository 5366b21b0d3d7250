/*
 * Robolectric tests of the construction task detail screen, together with helpers other inspection
 * tests reuse. newTaskDetail creates a task through the task list and opens its detail,
 * answerCamera plays the camera's reply, and describeDialog finds the description dialog. evidence
 * runs the whole evidence photo flow, ending with a punishment choice. The tests cover signing in
 * at the site and submitting, stopping and resuming work with a reason, a stop-of-work punishment,
 * the evidence report screen, and a task too old to change. Most checks reopen the task with
 * open(), so that stored state, not only screen state, is compared.
 */
package com.calderel.meeting.activity.construction_inspect;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.ReportScreens;
import com.calderel.meeting.util.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Logs in as the inspector, creates a task from the list and opens its detail as the list does. */
    public static TaskDetailActivity newTaskDetail() throws Exception {
        return open(TaskListActivityTest.newTask(TaskListActivityTest.openList()));
    }

    /**
     * Builds the detail from the same two extras the list passes and waits until the site name is
     * filled, which marks the task as loaded.
     */
    static TaskDetailActivity open(String taskId) throws Exception {
        Intent intent = new Intent().putExtra("Con_TaskID", taskId).putExtra("title", "海岸花园三期住宅楼");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        AppHost.waitUntil(() -> text(detail, R.id.tv_task_site_name).length() > 0);
        return detail;
    }

    /** A picture of its own as the camera's answer to the request the screen made. */
    public static void answerCamera(Activity activity, String path) throws Exception {
        // Takes the next intent started for result, so callers must clear older ones first or this
        // answers the wrong request. It writes a 64x48 green JPEG at the path, creating its
        // directory, and returns RESULT_OK with no data.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The shown dialog that asks for a photo's description. */
    public static Dialog describeDialog() throws Exception {
        AppHost.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null).findFirst().get();
    }

    /** An evidence photo from the camera, described, punished with the type at that position of the list. */
    public static void evidence(TaskDetailActivity detail, String description, int punish) throws Exception {
        // The target SDK is set to R before the photo request, so the screen's checks of it see R.
        detail.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // Each call removes one queued intent, so the loop ends when the queue is empty, and
        // answerCamera below reads the request made by this click.
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // earlier requests
        }
        click(detail, R.id.iw_evidence);
        // After the evidence tap, the photo source dialog is the latest one, and choosing to take
        // a photo starts the camera request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        // The picture is written where this screen's camera request points under
        // ImageUploader.imageDir, so the upload reads it.
        answerCamera(detail, ImageUploader.imageDir + "img_taskDetail_takePhoto.jpg");
        Dialog describe = describeDialog();
        ((EditText) describe.findViewById(R.id.tv_content)).setText(description);
        click(describe.findViewById(R.id.commit_btn));
        // Each dialog is awaited as newer than the previous one: the description, then the
        // punishment question, then the type list.
        AlertDialog ask = TaskListActivityTest.waitForDialog(describe);
        assertEquals("是否处罚", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog types = TaskListActivityTest.waitForDialog(ask);
        // The item at index punish picks the punishment type, and the callers pass 2 and 3 and
        // check the resulting labels.
        types.getListView().performItemClick(null, punish, punish);
        ShadowToast.reset();
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the upload toast and the description field are awaited, since the field can fill
        // after the toast.
        AppHost.waitUntil(() -> text(detail, R.id.et_evi_photo_detail).equals(description));
    }

    @Test
    public void signInTakeEvidenceWithAPunishmentAndSubmit() throws Exception {
        TaskDetailActivity detail = newTaskDetail();
        String taskId = detail.getIntent().getStringExtra("Con_TaskID");
        assertEquals("孙立新,", text(detail, R.id.et_checker_name));
        ShadowToast.reset();
        // Tapping locate signs in, and the two-line done label plus the address field show that
        // the sign-in completed.
        click(detail, R.id.tv_locate);
        AppHost.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到\n完成", text(detail, R.id.tv_locate));
        assertEquals("市南区香港中路100号", text(detail, R.id.et_photo_local));

        // nanoTime makes the description unique, so the reopened task can only match this run's
        // evidence.
        String description = "塔吊基础积水" + System.nanoTime();
        evidence(detail, description, 2);
        assertEquals("扣分处理", text(detail, R.id.tv_punish_detail));
        ((EditText) detail.findViewById(R.id.et_task_detail)).setText("塔吊安全检查");
        // The latest dialog before submitting lets waitForDialog return the exit prompt that the
        // submit opens.
        Object before = ShadowDialog.getLatestDialog();
        click(detail, R.id.change_submit);
        assertEquals("提交完成,是否退出?", ((TextView) TaskListActivityTest.waitForDialog(before).findViewById(android.R.id.message)).getText().toString());

        // Reopening the task shows that the evidence, punishment, detail text and sign-in were all
        // stored.
        TaskDetailActivity again = open(taskId);
        AppHost.waitUntil(() -> text(again, R.id.et_evi_photo_detail).equals(description));
        assertEquals("扣分处理", text(again, R.id.tv_punish_detail));
        assertEquals("塔吊安全检查", text(again, R.id.et_task_detail));
        assertEquals("签到\n完成", text(again, R.id.tv_locate));
    }

    @Test
    public void stopWorkWithAReasonThenResume() throws Exception {
        TaskDetailActivity detail = newTaskDetail();
        TextView action = (TextView) detail.findViewById(R.id.tv_reason_click);
        AppHost.waitUntil(() -> detail.findViewById(R.id.stopOrStart).getVisibility() == View.VISIBLE); // shown with the state
        // A new task may start out stopped. If so, it is resumed first, so the stop below always
        // starts from the running state.
        if ("复工".equals(action.getText().toString())) {
            action.performClick();
            AppHost.waitUntil(() -> "停工".equals(action.getText().toString()));
        }
        ShadowToast.reset();
        action.performClick();
        // Without a chosen reason, stopping is refused with an immediate toast.
        assertEquals("请选择停工原因", ShadowToast.getTextOfLatestToast());

        // ReportScreens.choose is given the arrow, the reason screen class, its radio group and
        // the reason, and afterwards the reason field shows the chosen text.
        ReportScreens.choose(detail, R.id.iv_right, StopOrStartReasonActivity.class, R.id.rg_bd, "未按图施工");
        assertEquals("未按图施工", text(detail, R.id.tv_reason));
        action.performClick();
        AppHost.waitUntil(() -> "停工成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("复工", action.getText().toString());
        // Once work is stopped, the reason arrow is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_right).getVisibility());

        // Reopening the task proves that the stop and its reason were stored.
        TaskDetailActivity again = open(detail.getIntent().getStringExtra("Con_TaskID"));
        TextView againAction = (TextView) again.findViewById(R.id.tv_reason_click);
        AppHost.waitUntil(() -> "复工".equals(againAction.getText().toString()));
        assertEquals("未按图施工", text(again, R.id.tv_reason));
        againAction.performClick();
        AppHost.waitUntil(() -> "复工成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resuming replaces the reason with the resumed label and turns the action back to
        // stopping.
        assertEquals("已复工", text(again, R.id.tv_reason));
        assertEquals("停工", againAction.getText().toString());
    }

    @Test
    public void anEvidencePhotoPunishedWithAStopOfWorkIsUploaded() throws Exception {
        TaskDetailActivity detail = newTaskDetail();
        evidence(detail, "基坑支护变形" + System.nanoTime(), 3);
        assertEquals("停工", text(detail, R.id.tv_punish_detail));
    }

    @Test
    public void theEvidenceReportAddsAPhotoOfItsType() throws Exception {
        TaskDetailActivity detail = newTaskDetail();
        ShadowToast.reset();
        click(detail, R.id.change_submit);
        // Submitting before locating or uploading a photo is refused synchronously with a toast.
        assertEquals("请先定位或上传照片后再次提交", ShadowToast.getTextOfLatestToast());

        // The submit menu item opens the evidence report screen with photo type 3.
        shadowOf(detail).clickMenuItem(R.id.menu_item_submit);
        Intent next = ReportScreens.next(detail, ReportEvidenceActivity.class);
        assertEquals("3", next.getStringExtra("PicType"));
        ReportEvidenceActivity report = Robolectric.buildActivity(ReportEvidenceActivity.class, next).setup().get();
        // A task without evidence first shows the empty-photo text.
        AppHost.waitUntil(() -> "暂无照片".equals(text(report, R.id.et_evi_photo_detail)));
        report.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        click(report, R.id.btn_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        answerCamera(report, ImageUploader.imageDir + "img_reportEvidence_takePhoto.jpg");
        Dialog describe = describeDialog();
        ((EditText) describe.findViewById(R.id.tv_content)).setText("现场取证说明");
        click(describe.findViewById(R.id.commit_btn));
        // The new description is appended after a newline instead of replacing the text, so only
        // the ending is checked.
        AppHost.waitUntil(() -> text(report, R.id.et_evi_photo_detail).endsWith("\n现场取证说明"));

        // A fresh screen built from the same intent reloads the photos, showing that the added one
        // was stored.
        ReportEvidenceActivity again = Robolectric.buildActivity(ReportEvidenceActivity.class, next).setup().get();
        AppHost.waitUntil(() -> text(again, R.id.et_evi_photo_detail).endsWith("\n现场取证说明"));
    }

    @Test
    public void aTaskOlderThanADayCannotBeChanged() throws Exception {
        AppHost.login("13800000001", "jg123456");
        // Task 1 is an existing task older than a day. For it, the submit button is hidden, the
        // checker field is disabled, and adding evidence or locating is each refused with a toast.
        TaskDetailActivity old = open("1");
        assertEquals("李沧区文化中心", text(old, R.id.tv_task_site_name));
        assertEquals(View.GONE, old.findViewById(R.id.change_submit).getVisibility());
        assertFalse(old.findViewById(R.id.et_checker_name).isEnabled());
        ShadowToast.reset();
        click(old, R.id.iw_evidence);
        assertEquals("任务超时,无法添加", ShadowToast.getTextOfLatestToast());
        click(old, R.id.tv_locate);
        assertEquals("不能定位一天之前的任务", ShadowToast.getTextOfLatestToast());
    }
}
