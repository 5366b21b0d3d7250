/*
 * Downloads an image from the URL in the ImageUrl extra, saves it under a timestamp name and
 * reports the outcome by broadcast. IntentService runs onHandleIntent off the main thread. Each
 * request ends with one broadcast on action com.flyedt.MyIntentService. Receivers tell the cases
 * apart by which extra is present: PicturePath on success, NetWork when offline, null when no URL
 * was given, and no extra when the download returns empty data.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.calderel.meeting.utils.DownloadUtils;
import com.calderel.meeting.util.Logger;
import com.calderel.meeting.util.NetworkUtils;

import java.io.File;

/**
 * 下载图片并保存到SD卡，完成后通过广播返回图片路径
 */
public class MyIntentService extends IntentService {
    /**
     * The trailing separator lets a file name be appended directly to build the path sent in
     * PicturePath.
     */
    private static final String downloadDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;

    public MyIntentService(String name) {
        super(name);
    }


    /**
     * The system creates the service from the manifest through this no-argument constructor.
     */
    public MyIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String Str_ImageUrl = intent.getExtras().getString("ImageUrl");
        Logger.log("imageUrl---------->" + Str_ImageUrl);
        Intent intent_Action = new Intent();
        if (Str_ImageUrl != null) {
            // 检查网络是否有效
            if (NetworkUtils.isNetworkAvailable(this)) {
                // 将图片URL转成byte数组
                byte[] data = DownloadUtils.downloadBytes(Str_ImageUrl);
                // 判断数据是否为空
                if (data != null && data.length != 0) {
                    // The time is read once so the saved file name and the broadcast path share
                    // it. For example, 123456 gives 123456.jpg in both.
                    long currentTimeMillis = System.currentTimeMillis();
                    // 存储到sd卡
                    DownloadUtils.saveToSdCard(data, Environment.DIRECTORY_DOWNLOADS, currentTimeMillis + ".jpg");
                    Log.i("TAG", "图片保存到SD卡！");
                    intent_Action.putExtra("PicturePath", downloadDirPath + currentTimeMillis + ".jpg");
                } else
                    Log.i("TAG", "下载图片失败");

            } else {
                intent_Action.putExtra("NetWork", "network error");
                Log.i("TAG", "无网络连接");
            }
        } else {
            intent_Action.putExtra("null", "PicturePath is null");
            Log.i("TAG", "图片地址不能为空");
        }

        intent_Action.setAction("com.flyedt.MyIntentService");
        sendBroadcast(intent_Action);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TAG", "onDestroy方法执行啦！");
    }
}
