/*
 * Tests the feedback flow from the me tab. The list screen first offers problems, then the scenes
 * of the chosen problem, and a final choice opens the detail form with both texts as extras. The
 * first test adds a gallery photo through a faked content resolver, submits text, and checks that
 * the server stored the problem, scene, user and a JPEG picture. The second shows that a failed
 * scene request keeps the problems on screen, and that a problem with no scenes goes straight to
 * the form with an empty scene. It also shows that the form refuses an unreadable picture and
 * empty text. Each test logs in as the same seeded user, and tearDown logs out.
 */
package com.calderel.meeting.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.jchat.android.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListActivityTest {

    @After
    public void tearDown() {
        SessionManager.getInstance().logout();
    }

    /**
     * Logs in, then opens the list screen through the me tab's feedback row, using the Intent the
     * main screen started.
     */
    private static FeedbackListActivity openFromTheMeTab() throws Exception {
        Steps.login("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_user_feedback).performClick();
        return Robolectric.buildActivity(FeedbackListActivity.class, Steps.started(main)).setup().get();
    }

    /**
     * Waits for any dialog to exist, then casts it. Callers reset ShadowDialog first, so an older
     * dialog is not returned.
     */
    private static AlertDialog latestDialog() throws Exception {
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aProblemAndSceneAreChosenThenTextAndAPhotoAreSentAndStored() throws Exception {
        FeedbackListActivity list = openFromTheMeTab();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_content);
        assertEquals("闪退或卡顿", Steps.row(rows, 0));
        // The top level offers three problems.
        assertEquals(3, rows.getAdapter().getItemCount());
        Steps.clickRow(rows, 0);
        // Tapping a problem replaces the rows with its scenes, and the title changes to ask for a
        // scene.
        AppHost.waitUntil(() -> "登录时".equals(Steps.row(rows, 0)));
        assertEquals("请选择出现问题的场景", Steps.text(list.getWindow().getDecorView(), R.id.tv_title));
        Steps.clickRow(rows, 1);
        // Picking a scene starts the detail form, with both chosen texts passed as extras.
        Intent toDetail = Steps.started(list);
        assertEquals("闪退或卡顿", toDetail.getStringExtra("QueText"));
        assertEquals("拍照上传时", toDetail.getStringExtra("SceneText"));

        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, toDetail).setup().get();
        // Clearing dialogs makes latestDialog wait for the one this tap opens.
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_add_img).performClick();
        // The negative button of the add-picture dialog leads to the gallery pick, as the
        // ACTION_PICK check below confirms.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(detail.getFilesDir(), "feedback.jpg");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri chosen = Uri.parse("content://gallery.test/images/7");
        // The cursor maps the chosen URI to the file's absolute path through the DATA column; no
        // input stream is registered for this URI.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{photo.getAbsolutePath()}});
        shadowOf(detail.getContentResolver()).setCursor(chosen, row);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        RecyclerView gallery = (RecyclerView) detail.findViewById(R.id.rv_gallery);
        // One gallery item means the picture was accepted.
        AppHost.waitUntil(() -> gallery.getAdapter().getItemCount() == 1);

        // A fresh phone number makes the text unique, so the stored row can be found by it.
        String text = "拍照后上传一直转圈 " + Steps.newPhone();
        Steps.type(detail.getWindow().getDecorView(), R.id.et_content, text);
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_submit).performClick();
        AlertDialog done = latestDialog();
        // The dialog's message confirms the submit and asks whether to leave.
        assertEquals("提交完成，是否退出", ((android.widget.TextView) done.findViewById(android.R.id.message)).getText().toString());

        JsonObject stored = AppHost.server().store().find("feedbacks", "FeedbackText", text);
        assertEquals("闪退或卡顿", stored.get("QueText").getAsString());
        assertEquals("拍照上传时", stored.get("SceneText").getAsString());
        assertEquals("赵志强", stored.get("UserName").getAsString());
        assertEquals("13800000003", stored.get("UserTel").getAsString());
        JsonArray pictures = stored.getAsJsonArray("picList");
        assertEquals(1, pictures.size());
        String path = pictures.get(0).getAsJsonObject().get("Files_Path").getAsString();
        // The stored path is a URI, and only its path part is the key of the stored file.
        byte[] kept = AppHost.server().store().file(java.net.URI.create(path).getPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, showing that the file was stored as a JPEG
        // like the one written above.
        assertEquals(0xff, kept[0] & 0xff);
        assertEquals(0xd8, kept[1] & 0xff);
    }

    @Test
    public void aProblemWithoutScenesGoesStraightToTheFormWhichWantsText() throws Exception {
        FeedbackListActivity list = openFromTheMeTab();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_content);
        // scenes that could not be had leave the problems to choose from
        AppHost.withoutServer(() -> {
            Steps.clickRow(rows, 0);
            AppHost.waitUntil(() -> ShadowToast.showedToast("网络错误"));
        });
        // After the failed request, the title still asks for a problem.
        assertEquals("请选择出现的问题", Steps.text(list.getWindow().getDecorView(), R.id.tv_title));
        // a scene picked for an earlier problem is not this one's
        Steps.clickRow(rows, 0);
        AppHost.waitUntil(() -> "登录时".equals(Steps.row(rows, 0)));
        Steps.clickRow(rows, 1);
        Steps.started(list);
        list.onBackPressed();
        assertEquals("功能建议", Steps.row(rows, 2));
        Steps.clickRow(rows, 2);
        // The third problem has no scenes, so tapping it starts the form directly; the wait covers
        // the request made first.
        AppHost.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toDetail = Steps.started(list);
        assertEquals("功能建议", toDetail.getStringExtra("QueText"));
        // The scene is empty, not the one picked for the earlier problem.
        assertEquals("", toDetail.getStringExtra("SceneText"));

        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, toDetail).setup().get();
        // a picture the gallery gives no file for is refused
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_add_img).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No cursor is registered for this URI, so no file path can be read for it.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/gone")));
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());
        // Row count before submit; empty text must not add a feedback row.
        int before = AppHost.server().store().table("feedbacks").size();
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写内容后再进行提交", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppHost.server().store().table("feedbacks").size());
    }
}
