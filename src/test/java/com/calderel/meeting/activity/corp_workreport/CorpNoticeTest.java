/*
 * Covers company notices under Robolectric. One user opens the notice list from the main screen,
 * writes a notice with a camera photo, and finds it at the top of the list and in its detail
 * screen. A second user's company tab must list only that company's notices, the form refuses a
 * missing title or content, and a detail screen with no id raises a toast. The static row and text
 * helpers lay out a RecyclerView and read a row's text. WorkReportTest reuses both helpers.
 */
package com.calderel.meeting.activity.corp_workreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;

import io.jchat.android.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorpNoticeTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** The row at that position, laid out on a phone-sized screen, or null. */
    static View row(View list, int position) {
        // The RecyclerView is measured and laid out on a 1080 by 1920 screen on every call,
        // because rows get view holders only once they are laid out. A position that is off
        // screen, or not yet loaded, therefore gives null.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View view, int id) {
        // Returns null for a null view, so a wait can call text on row(...) before the row exists.
        return view == null ? null : String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    @Test
    public void aNoticeWrittenWithAPictureShowsInTheCompanysListAndItsDetail() throws Exception {
        AppHost.login("13800000002", "xm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The about_app view on the main screen starts the notice list.
        main.findViewById(R.id.about_app).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        final CorpNoticeListActivity list = Robolectric.buildActivity(CorpNoticeListActivity.class, toList).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_report);
        Intent toNew = shadowOf(list).getNextStartedActivityForResult().intent;
        final NewCorpNoticeActivity compose = Robolectric.buildActivity(NewCorpNoticeActivity.class, toNew).setup().get();

        // the camera Intent's file Uri is handed to the media scanner only for apps aimed below Android 11
        compose.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        compose.findViewById(R.id.add_pic).performClick();
        // The photo dialog's take-photo button starts the camera Intent. Its EXTRA_OUTPUT Uri is
        // the file where the app expects the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(compose).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // No camera runs in the test, so a real 64 by 48 JPEG is written to that path for the app
        // to read back.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sending RESULT_OK back through the camera Intent stands in for a finished capture.
        shadowOf(compose).receiveResult(camera, Activity.RESULT_OK, null);
        final Gallery gallery = (Gallery) compose.findViewById(R.id.gallery_evidence);
        // The gallery adapter is filled asynchronously, so the check waits until the gallery holds
        // exactly one picture.
        AppHost.waitUntil(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 1);

        // nanoTime keeps the title unique, so the list wait cannot match a notice from an earlier
        // run.
        final String title = "安全月通知" + System.nanoTime();
        ((EditText) compose.findViewById(R.id.et_meeting_title)).setText(title);
        ((EditText) compose.findViewById(R.id.report_content)).setText("周五下午全员参加安全培训。");
        shadowOf(compose).clickMenuItem(R.id.menu_item_submit);
        AppHost.waitUntil(compose::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Returning RESULT_OK to the list through the compose Intent makes the list reload,
        // putting the new notice at row 0.
        shadowOf(list).receiveResult(toNew, Activity.RESULT_OK, null);
        final View notices = list.findViewById(R.id.rv_corp_noti_list);
        AppHost.waitUntil(() -> title.equals(text(row(notices, 0), R.id.tv_notice_title)));
        // The date line starts with the author's name followed by three spaces.
        assertTrue(text(row(notices, 0), R.id.tv_date_time).startsWith("李晓梅   "));

        row(notices, 0).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        final CorpNoticeDetailActivity detail = Robolectric.buildActivity(CorpNoticeDetailActivity.class, toDetail).setup().get();
        // text takes a View, so the detail's fields are read through the window's decor view.
        AppHost.waitUntil(() -> title.equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("周五下午全员参加安全培训。", text(detail.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("李晓梅", text(detail.getWindow().getDecorView(), R.id.tv_author));
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.rv_bitmap);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void theCompanyTabShowsOnlyItsOwnNoticesAndTheFormWantsTitleAndContent() throws Exception {
        AppHost.login("13800000003", "zq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = main.findViewById(R.id.rv_corp_noti_list);
        // row 0 is the load-more footer until the first page arrives
        AppHost.waitUntil(() -> row(tab, 0) != null && row(tab, 0).findViewById(R.id.tv_notice_title) != null);
        List<String> titles = new ArrayList<>();
        // Every adapter position is laid out in turn, and rows without a title view are skipped
        // because they are the load-more footer.
        for (int i = 0; i < ((RecyclerView) tab).getAdapter().getItemCount(); i++) {
            if (row(tab, i).findViewById(R.id.tv_notice_title) != null) {
                titles.add(text(row(tab, i), R.id.tv_notice_title));
            }
        }
        assertTrue(titles.toString(), titles.contains("监理例会时间调整"));
        // The user's own company notice must appear, and another company's notice must not.
        assertTrue(titles.toString(), !titles.contains("关于冬季施工安全检查的通知"));

        // The form is built with no Intent. Title only and content only both raise the same toast,
        // and the screen stays open.
        NewCorpNoticeActivity compose = Robolectric.buildActivity(NewCorpNoticeActivity.class).setup().get();
        ((EditText) compose.findViewById(R.id.et_meeting_title)).setText("只有标题");
        shadowOf(compose).clickMenuItem(R.id.menu_item_submit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.et_meeting_title)).setText("");
        ((EditText) compose.findViewById(R.id.report_content)).setText("只有内容");
        // Resetting makes the second assertion prove that a new toast was raised, not the first
        // one still being read.
        ShadowToast.reset();
        shadowOf(compose).clickMenuItem(R.id.menu_item_submit);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!compose.isFinishing());

        // An empty MessageID yields a toast saying the notice could not be loaded.
        Robolectric.buildActivity(CorpNoticeDetailActivity.class, new Intent().putExtra("MessageID", "")).setup();
        AppHost.waitUntil(() -> "无法获取指定通知".equals(ShadowToast.getTextOfLatestToast()));
    }
}
