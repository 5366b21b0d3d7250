/*
 * Downloads an APK from a URL on a background thread, saves it under a timestamped name in the
 * external storage root, then opens the system package installer on it. startDownload starts the
 * worker thread. The worker posts showNotification and showProgressDialog to the main-thread
 * handler, streams the body to disk, and sends empty messages; handling each message refreshes the
 * notification and dialog from the shared byte counters. On success installApk runs on the main
 * thread; on failure the notification and dialog are removed and a toast is shown. A static flag
 * makes startDownload refuse a new download while one is running, across all instances.
 */
package com.calderel.meeting.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.UpdateAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkDownloader {

    /**
     * Static, so every instance shares it; set in startDownload before the worker starts and
     * cleared in the worker's finally block whether the download succeeded or failed.
     */
    private static boolean updating = false;
    Context context;
    String apkName;
    /**
     * Content length from the response, cast to int; getContentLength gives -1 when the server
     * sends no length, and then the handler skips every progress update.
     */
    int totalBytes;
    int downloadedBytes;
    /**
     * Byte count at the last progress message, so a new message goes out only after more than
     * 150000 further bytes.
     */
    int lastNotifiedBytes;
    Notification notification;
    NotificationManager notificationManager;
    private ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so the notification and dialog are touched on the UI thread even
     * though the download thread writes the counters.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Guards the division below; an unknown or zero length leaves the notification and
            // dialog at their initial state.
            if (totalBytes <= 0) {
                return;
            }
            if (notification != null) {
                // Integer percent, e.g. 1500010 of 5000000 bytes gives 150001000 / 5000000 = 30.
                int percent = 100 * downloadedBytes / totalBytes;
                Log.i("DownloadManager", percent + " asasasas " + downloadedBytes);
                notification.contentView.setProgressBar(R.id.pb_noti, 100, percent, false);
                notification.contentView.setTextViewText(R.id.tv_noti, "当前下载进度:   " + percent + "%");
                // Id 2 is the id that showNotification posts and that installApk and the failure
                // path cancel, so this call updates the existing notification instead of adding
                // one.
                notificationManager.notify(2, notification);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                Log.i("DownloadManager", "handleMessage: set" + (100 * downloadedBytes / totalBytes) + "/100");
                progressDialog.setProgress(100 * downloadedBytes / totalBytes);
            }
        }
    };

    Runnable downloadTask;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public static boolean isUpdating() {
        return updating;
    }

    /**
     * If a download is already running this only logs a warning; otherwise it marks updating and
     * runs downloadTask on a new thread.
     */
    public void startDownload(final String url) {
        Log.i("DownloadManager", "更新包下载地址：" + url);
        if (updating) {
            Log.w("DownloadManager", "更新已在进行");
        } else {
            updating = true;
            downloadTask = new Runnable() {
                @Override
                public void run() {
                    // Computed once per download; installApk rebuilds the file path from this
                    // field, so it must still hold the same name when the install runs.
                    apkName = buildApkName();
                    Log.i("DownloadManager", "下载的apk名字：" + apkName);
                    // Posted before any progress message is sent, so on the main queue the
                    // notification manager and dialog exist before the handler, installApk or the
                    // failure runnable use them.
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNotification();
                            showProgressDialog();
                        }
                    });
                    Log.d("DownloadManager", "开始下载Apk");
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(url);
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpGet);
                        // Any status other than 200 becomes an IOException, so it takes the same
                        // failure path as a network error.
                        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                            throw new IOException("HTTP " + httpResponse.getStatusLine().getStatusCode());
                        }
                        HttpEntity entity = httpResponse.getEntity();
                        totalBytes = (int) entity.getContentLength();
                        inputStream = entity.getContent();
                        if (inputStream != null) {
                            // Saved in the root of external storage; FileOutputStream overwrites a
                            // file of the same name.
                            File file = new File(Environment.getExternalStorageDirectory(), apkName);
                            fos = new FileOutputStream(file);
                            byte[] readBuffer = new byte[10];
                            int charRead = 0;
                            downloadedBytes = 0;
                            lastNotifiedBytes = 0;
                            // Copies until end of stream, counting bytes; e.g. a message goes out
                            // once the count first exceeds 150000, and the next once it passes
                            // that point by more than 150000 again.
                            while ((charRead = inputStream.read(readBuffer)) != -1) {
                                fos.write(readBuffer, 0, charRead);
                                downloadedBytes += charRead;
                                if (downloadedBytes - lastNotifiedBytes > 150000) {
                                    lastNotifiedBytes = downloadedBytes;
                                    progressHandler.sendEmptyMessage(0);
                                }
                            }
                        }
                        // Flushed and closed before the install is posted, so the installer reads
                        // a complete file.
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        // Runs on the main thread because installApk dismisses the dialog and
                        // starts an activity.
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                installApk();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failure cleanup also runs on the main thread: it cancels notification 2,
                        // dismisses the dialog if one was created, and shows a toast.
                        progressHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notificationManager.cancel(2);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.show(context, "更新失败");
                            }
                        });
                    } finally {
                        // Runs after success or failure; closing here also releases the streams
                        // when an exception stopped the copy part way.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        httpClient.getConnectionManager().shutdown();
                        // Cleared only after cleanup, so a new startDownload cannot begin while
                        // this one still holds the connection.
                        updating = false;
                    }
                }
            };
            new Thread(downloadTask).start();
        }
    }

    /**
     * The timestamp gives each download a new file name instead of reusing the previous APK.
     */
    private String buildApkName() {
        return "qdjgt-release-t" + DateUtils2.currentCompactTimestamp() + ".apk";
    }

    /**
     * Removes the progress UI, then asks the system to view the saved file as a package archive,
     * which opens the installer; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    private void installApk() {
        notificationManager.cancel(2);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkName)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Builds a RemoteViews notification whose tap reopens UpdateAppActivity, posts it with id 2,
     * and stores notificationManager and notification for the handler's progress updates.
     */
    private void showNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) context.getSystemService(ns);
        //创建一个 Builder
        Notification.Builder builder = new Notification.Builder(context);
        //为这个 builder 指定内容
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti_update_app);
        Intent intent = new Intent(context.getApplicationContext(), UpdateAppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContent(remoteViews).setAutoCancel(false).setContentIntent(pendingIntent)
                .setTicker("正在更新建管通").setSmallIcon(R.mipmap.ic_lancher);
        notification = builder.getNotification();
        // Plain assignment drops any flags the builder set and keeps only FLAG_NO_CLEAR, so the
        // user cannot clear the notification during the download.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(2, notification);
    }

    /**
     * Non-cancelable horizontal dialog on a 0 to 100 scale, matching the percent the handler
     * computes.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在更新建管通");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
    }
}
