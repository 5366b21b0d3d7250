/*
 * Fetches a URL into memory with HttpURLConnection and writes byte arrays under a public
 * external-storage folder. The two steps are separate calls, and each reports failure by returning
 * null or false instead of throwing.
 */
package com.calderel.meeting.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络数据并保存到SD卡
 */
public class DownloadUtils {

    /**
     * 下载失败返回null
     */
    public static byte[] downloadBytes(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Eight seconds to connect and one minute between reads; a timeout surfaces as an
            // IOException and so as null.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(60000);
            // Any status other than 200, such as 404 or 206, gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // Copies 1 KB at a time until read returns -1, keeping the whole body in memory.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                return outputStream.toByteArray();
            } finally {
                connection.disconnect();
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到公共目录 type（如 Environment.DIRECTORY_DOWNLOADS）下的 fileName
     */
    public static boolean saveToSdCard(byte[] data, String type, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // The result of mkdirs is not checked here; if the folder is missing, opening the file
        // throws and the method returns false.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(new File(dir, fileName));
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
