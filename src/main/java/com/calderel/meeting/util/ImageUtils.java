package com.calderel.meeting.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files of the app (camera output and the temp1 / temp2 pictures of the New* screens) and
 * bitmap helpers. Saving a picture broadcasts android.intent.action.MY_BROADCAST with extra
 * "msg" = its number ("1" or "2"); the screens upload the saved file when they receive it.
 */
public class ImageUtils {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final String ACTION_SAVED = "android.intent.action.MY_BROADCAST";
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qdjgt/img/";
    private static final int MAX_SIZE = 800;
    private static final int MAX_BYTES = 200 * 1024;
    private static ImageUtils instance;

    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /** The file of a picture: name.jpg in the image folder, or a time-stamped name when name is empty. */
    public static File getOutputMediaFile(int type, String name) {
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(name)) {
            name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        }
        return new File(dir, name + (type == MEDIA_TYPE_IMAGE ? ".jpg" : ""));
    }

    public static Uri getOutputMediaFileUri(int type, String name) {
        return Uri.fromFile(getOutputMediaFile(type, name));
    }

    public static File getTempFile(int type, String name) {
        return getOutputMediaFile(type, name);
    }

    public static File getImageFile(int type, String name) {
        return getOutputMediaFile(type, name);
    }

    public static File createTempFile(int type, String name) {
        return getOutputMediaFile(type, name);
    }

    public static Uri createImageUri(int type, String name) {
        return getOutputMediaFileUri(type, name);
    }

    /** The path of a picture kept in the image folder under the name of pic, or null. */
    public static String getLocalPath(String pic) {
        if (TextUtils.isEmpty(pic)) {
            return null;
        }
        File file = new File(IMAGE_DIR, new File(pic).getName());
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public Bitmap loadBitmap(Context context, String pic) {
        String path = getLocalPath(pic);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as JPEG into file, then broadcasts that picture number flag is saved. */
    public void saveBitmap(Context context, File file, Bitmap bitmap, int flag) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitmap: " + e.getMessage());
            return;
        }
        Intent intent = new Intent(ACTION_SAVED);
        intent.putExtra("msg", String.valueOf(flag));
        context.sendBroadcast(intent);
    }

    public void saveBitmapToFile(Context context, File file, Bitmap bitmap, int flag) {
        saveBitmap(context, file, bitmap, flag);
    }

    /** Lowers the JPEG quality until the picture is under MAX_BYTES. */
    public Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Scales the bitmap down so that its longer side is at most MAX_SIZE pixels. */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
