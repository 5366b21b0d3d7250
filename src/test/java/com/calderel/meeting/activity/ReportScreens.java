package com.calderel.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.util.ImageUploader;

import io.jchat.android.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the report screens share in the tests: lists, the project picker and a photo from the camera. */
public final class ReportScreens {

    private ReportScreens() {
    }

    /** The next screen of that class the app started (the log of started screens is the app's, not the activity's). */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())));
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * Clicks a view and lets the main looper run, as a user's tap. ButterKnife's click listeners share one static
     * flag that turns clicks off until a re-enable posted to the main looper runs; a click at the end of an earlier
     * test leaves it off (the looper is cleared between tests), so it is turned on first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** Clicks the view and answers the request the screen then made for a result. */
    private static ShadowActivity.IntentForResult clickForResult(Activity activity, int id) throws Exception {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // requests made before the click
        }
        click(activity, id);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Logs in and opens the screen from the main screen as the user does: through the shortcut of that id, or, for a
     * manager, the home grid's entry at that position (shortcut id R.id.rv_content).
     */
    public static <T extends Activity> T open(String phone, String password, Class<T> screen, int shortcutId,
                                              int position) throws Exception {
        AppHost.login(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(position < 0 ? main.findViewById(shortcutId)
                : list(main, shortcutId).findViewHolderForAdapterPosition(position).itemView);
        return Robolectric.buildActivity(screen, next(main, screen)).setup().get();
    }

    /** The list, laid out so that its rows are bound. */
    public static RecyclerView list(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The title of a progress-list row, or null when there is no such row. */
    public static String row(Activity activity, int position) {
        RecyclerView.ViewHolder holder = list(activity, R.id.rv_content).findViewHolderForAdapterPosition(position);
        TextView title = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    public static View rowView(Activity activity, int position) {
        return list(activity, R.id.rv_content).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the picker row, searches the project by name in SearchTitleActivity and hands its choice back. */
    public static void pickProject(Activity activity, int pickerId, String name) throws Exception {
        ShadowActivity.IntentForResult request = clickForResult(activity, pickerId);
        assertEquals(SearchTitleActivity.class.getName(), request.intent.getComponent().getClassName());
        SearchTitleActivity search = Robolectric.buildActivity(SearchTitleActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_pro_name)).setText(name);
        click(search, R.id.btn_search_mark);
        RecyclerView results = list(search, R.id.rv_task_list);
        AppHost.waitUntil(() -> results.getAdapter().getItemCount() == 1);
        click(list(search, R.id.rv_task_list).findViewHolderForAdapterPosition(0).itemView);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /**
     * Clicks the row that opens a chooser screen, waits for its radio option with that label, picks it and hands
     * the choice back; answers the chooser.
     */
    public static Activity choose(Activity activity, int rowId, Class<? extends Activity> screen, int groupId,
                                  String label) throws Exception {
        ShadowActivity.IntentForResult request = clickForResult(activity, rowId);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(screen, request.intent).setup().get();
        ViewGroup options = (ViewGroup) chooser.findViewById(groupId);
        AppHost.waitUntil(() -> option(options, label) != null);
        click(option(options, label));
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }

    private static View option(ViewGroup options, String label) {
        for (int i = 0; i < options.getChildCount(); i++) {
            if (label.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                return options.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Adds a photo of its own from the camera and describes it in the dialog that follows (a null description: the
     * screen asks for none and shows the photo in its strip).
     */
    public static void takePhoto(Activity activity, String description) throws Exception {
        // the camera Intent's file Uri is handed to the media scanner only for apps aimed below Android 11
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        clickForResult(activity, R.id.add_pic);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        new File(ImageUploader.cameraImageDir).mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(ImageUploader.goodsImagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.rv_progress);
        if (description == null) {
            AppHost.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
            return;
        }
        AppHost.waitUntil(() -> describeDialog() != null);
        Dialog dialog = describeDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(description);
        click(dialog.findViewById(R.id.commit_btn));
    }

    private static Dialog describeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_content) instanceof EditText) {
                return dialog;
            }
        }
        return null;
    }

    /** The title of the latest alert dialog. */
    public static String alertTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Answers the latest alert dialog with its positive button. */
    public static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
