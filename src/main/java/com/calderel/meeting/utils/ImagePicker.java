/*
 * Shows the photo-source dialog, dismisses it on a tap, then starts either the camera or the
 * gallery picker for a result in the calling activity. The activity's onActivityResult must handle
 * both request codes.
 */
package com.calderel.meeting.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calderel.meeting.R;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.ImageUploader;

import java.io.File;

/**
 * 选择拍照或相册：拍照结果在 requestCode 40 返回（图片写入 ImageUploader.goodsImagePath），
 * 相册结果在 requestCode 41 返回（data.getData()）
 */
public class ImagePicker {

    public static void openPicker(final Activity activity) {
        // A one-slot array lets the click listener reach the dialog that the same statement is
        // still creating, which a plain local variable could not.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtils.createPhotoSelectDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                if (v.getId() == R.id.btn_take_photo) {
                    File file = new File(ImageUploader.goodsImagePath);
                    // The camera app writes to this path, so its folder is created before the
                    // intent starts.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    activity.startActivityForResult(intent, 40);
                } else if (v.getId() == R.id.btn_scan_photo) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(intent, 41);
                }
            }
        });
        dialog[0].show();
    }
}
