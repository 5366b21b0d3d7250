/*
 * Robolectric tests of the intent service that saves a picture from a URL. save() runs the service
 * on an intent, takes the last broadcast it sent, hands that to the app's receiver, and returns
 * the toast the receiver shows. The success test first uploads a small JPEG through ImageUploader
 * to get a real stored path. It then expects the toast to name a saved file that decodes as a
 * bitmap. The failure test covers a URL with no file, an intent without the URL extra, and no
 * active network.
 */
package com.calderel.meeting.activity.construction_inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.calderel.meeting.AppHost;
import com.calderel.meeting.receiver.MyReceiver;
import com.calderel.meeting.util.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {

    /** Runs the service on the intent as Android would and returns what the receiver then shows. */
    private static String save(Intent intent) throws Exception {
        // Toasts are reset so the wait below ends on this call's toast.
        ShadowToast.reset();
        // onHandleIntent is called directly after create(), so the work runs on the test thread
        // instead of the service's worker thread.
        Robolectric.buildService(MyIntentService.class, intent).create().get().onHandleIntent(intent);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because earlier calls in the same test leave theirs in the
        // recorded list.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("com.flyedt.MyIntentService", result.getAction());
        // the manifest's receiver for that action gets it, as Android hands it over
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), result);
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anUploadedPictureIsSavedToDownloads() throws Exception {
        AppHost.server();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.jpg");
        // A 40x30 red bitmap compressed to JPEG gives a real image file to upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The one-element array lets the anonymous callback hand out the URL, and the test waits
        // for it to become non-null. A failed upload throws inside the callback instead.
        String[] url = new String[1];
        ImageUploader.getInstance().uploadImage(picture.getPath(), new ImageUploader.UploadCallback() {
            public void onStart() {
            }

            public void onSuccess(String result, File file) {
                // The server's JSON reply carries the stored path under FilePath.
                url[0] = com.google.gson.JsonParser.parseString(result).getAsJsonObject().get("FilePath").getAsString();
            }

            public void onFailure(Throwable e, File file) {
                throw new AssertionError(e);
            }
        });
        AppHost.waitUntil(() -> url[0] != null);

        String shown = save(new Intent().putExtra("ImageUrl", url[0]));
        assertTrue(shown, shown.startsWith("图片已成功保存至:"));
        // The toast text after the prefix is the saved file's path, and a non-null decode shows a
        // readable image was written.
        assertNotNull(BitmapFactory.decodeFile(shown.substring("图片已成功保存至:".length())));
    }

    @Test
    public void withoutNetworkOrPictureTheFailureIsShown() throws Exception {
        AppHost.server();
        assertEquals("保存图片失败,您尚未上传该图片!", save(new Intent().putExtra("ImageUrl", "http://203.0.113.10/app/Work/Files/none.jpg")));
        // An intent without the ImageUrl extra gets the same message as a URL with no file behind
        // it.
        assertEquals("保存图片失败,您尚未上传该图片!", save(new Intent().putExtra("Other", "")));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the third call report no connection, even though
        // it carries a URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("保存图片失败,无网络连接!", save(new Intent().putExtra("ImageUrl", "http://203.0.113.10/app/Work/Files/1.jpg")));
    }
}
