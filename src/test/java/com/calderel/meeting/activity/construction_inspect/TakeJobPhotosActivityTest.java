/*
 * Robolectric test of taking a task's gate photo. A task is created through the detail test's
 * helpers and the photo screen is opened for it. Tapping the flag first asks whether to relocate,
 * showing the current and the project address. Confirming starts the camera, and the test writes a
 * JPEG to the path the camera intent names, returns the result, fills the description dialog and
 * waits for the upload toast. A second tap then reports the remaining chances to change the photo,
 * and a freshly opened task detail shows the new description.
 */
package com.calderel.meeting.activity.construction_inspect;

import static com.calderel.meeting.activity.ReportScreens.click;
import static com.calderel.meeting.activity.ReportScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakeJobPhotosActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /**
     * Returns the first showing dialog that contains the given view, waiting until one exists.
     * Matching by view, not by taking the latest dialog, picks the intended dialog even when
     * another kind is also showing.
     */
    private static Dialog shown(int id) throws Exception {
        AppHost.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().get();
    }

    @Test
    public void theGatePhotoChecksThePlaceAndCountsItsChanges() throws Exception {
        String taskId = TaskDetailActivityTest.newTaskDetail().getIntent().getStringExtra("Con_TaskID");
        Intent open = new Intent().putExtra("Con_TaskID", taskId).putExtra("title", "海岸花园三期住宅楼");
        TakeJobPhotosActivity screen = Robolectric.buildActivity(TakeJobPhotosActivity.class, open).setup().get();
        AppHost.waitUntil(() -> text(screen, R.id.tv_task_site_name).length() > 0);
        // The target SDK is set to R on the screen's application info before any photo action, so
        // checks of it during that action see R.
        screen.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // Robolectric's AbsSpinner shadow reports a selection of the empty evidence gallery on setSelection(0),
        // which Android does not; this job uses no evidence photo
        ((android.widget.Gallery) screen.findViewById(R.id.gallery_evidence)).setOnItemSelectedListener(null);

        click(screen, R.id.iw_flag);
        Dialog relocate = shown(R.id.tv_title);
        assertEquals("当前地址为: 市南区香港中路100号\n项目地址为: 市南区香港中路100号\n是否重新定位?",
                ((TextView) relocate.findViewById(R.id.tv_title)).getText().toString());
        click(relocate.findViewById(R.id.commit_btn));
        // the storage permission request that the screen may start first is not the job's: the camera is
        Intent[] started = {null};
        // Pulls started-for-result intents until one is an image capture. Others, such as a
        // permission request, are consumed and dropped on the way.
        AppHost.waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        Intent camera = started[0];
        // The camera's output URI names the file the screen later reads, and its directory may not
        // exist yet, so it is created before writing.
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, the way a camera that wrote to EXTRA_OUTPUT answers.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Dialog describe = shown(R.id.tv_content);
        ((EditText) describe.findViewById(R.id.tv_content)).setText("大门及公示牌");
        // Toasts are reset so only this upload's success toast ends the wait.
        ShadowToast.reset();
        click(describe.findViewById(R.id.commit_btn));
        AppHost.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大门及公示牌", text(screen, R.id.et_photo_detail));

        // The latest dialog before the tap lets waitForDialog return the one this second tap
        // opens.
        Object before = ShadowDialog.getLatestDialog();
        click(screen, R.id.iw_flag);
        // After one photo, the prompt counts two remaining chances.
        assertEquals("你只剩2次修改照片的机会，是否重新拍照?",
                ((TextView) TaskListActivityTest.waitForDialog(before).findViewById(android.R.id.message)).getText().toString());

        // A freshly opened detail shows that the description was stored with the task, not only
        // set on this screen.
        TaskDetailActivity detail = TaskDetailActivityTest.open(taskId);
        AppHost.waitUntil(() -> "大门及公示牌".equals(text(detail, R.id.et_photo_detail)));
    }
}
