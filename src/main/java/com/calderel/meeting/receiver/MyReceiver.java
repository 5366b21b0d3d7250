/*
 * Turns the result of a picture save broadcast into a toast. A PicturePath extra means success and
 * its path is shown, otherwise a NetWork extra means there is no connection, and otherwise the
 * picture was never uploaded.
 */
package com.calderel.meeting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calderel.meeting.util.Logger;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String picPath = intent.getStringExtra("PicturePath");
        String netWork = intent.getStringExtra("NetWork");
        intent.getStringExtra("null");
        // Prefixing with an empty string makes a missing path log as the text "null".
        Logger.log(""+picPath);
        // Checking the path first makes success win if both extras are present.
        if (picPath != null){
            Toast.makeText(context,"图片已成功保存至:"+picPath,Toast.LENGTH_SHORT).show();
        }else if (netWork != null){
            Toast.makeText(context,"保存图片失败,无网络连接!",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"保存图片失败,您尚未上传该图片!",Toast.LENGTH_SHORT).show();
        }
    }
}
