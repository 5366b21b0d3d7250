/*
 * Copies files through FileChannel.transferTo and turns an image file into a Base64 JPEG string. A
 * copy reports an IOException only by printing its stack trace, and the Base64 path returns null
 * for a file that does not decode as an image.
 */
package com.calderel.meeting.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件相关的工具类
 */
public class FileUtils {

    /**
     * Returns silently if either file is null; an existing target is deleted first so the copy
     * writes a fresh file.
     */
    public static void copyFile(File source, File target) {
        if (source == null || target == null) {
            return;
        }
        if (target.exists()) {
            target.delete();
        }

        FileInputStream input = null;
        FileOutputStream output = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            inChannel = input.getChannel();
            outChannel = output.getChannel();
            // Asks the input channel to send its whole size, starting at position 0, to the output
            // in one call.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes streams and channels whether or not the transfer succeeded.
            try {
                if (input != null) {
                    input.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (output != null) {
                    output.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Same copy as copyFile but from paths; a null or empty path logs which one is missing and
     * returns, e.g. both empty logs 源文件 目标文件 路径为空.
     */
    public static void copyFileByPath(String srcFilePath, String destFilePath) {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(destFilePath)) {
            Log.e("FileUtils", (TextUtils.isEmpty(srcFilePath) ? "源文件 " : "") + (TextUtils.isEmpty(destFilePath) ? "目标文件 " : "") + "路径为空");
            return;
        }
        File source = new File(srcFilePath);
        File target = new File(destFilePath);
        if (target.exists()) {
            target.delete();
        }

        FileInputStream input = null;
        FileOutputStream output = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            inChannel = input.getChannel();
            outChannel = output.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (output != null) {
                    output.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Decodes the file and re-encodes it as JPEG at quality 100, so the string holds JPEG data
     * whatever the source format; Base64.DEFAULT wraps lines, so the result contains newlines.
     */
    private static String fileToBase64Jpeg(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedImage;
    }

    /**
     * Public entry to fileToBase64Jpeg; returns null when the file cannot be decoded.
     */
    public static String imageToBase64(String filePath){
        String encodedImage = fileToBase64Jpeg(filePath);
        return encodedImage;
    }
}
