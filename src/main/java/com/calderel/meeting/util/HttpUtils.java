/*
 * Sends POST requests whose body is built from a String map, a JSONObject, an object serialized by
 * Gson, or a raw string, and returns the response body as a String. Every variant ends in
 * postString, which opens an HttpURLConnection, writes the body and reads the whole reply; the
 * WithTag variants first log the body under the given tag. A null result means the request failed.
 */
package com.calderel.meeting.util;

import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Http相关的工具类
 */
public class HttpUtils {

    private static Gson gson = new Gson();

    /**
     * Reads 1024-byte chunks until end of stream, then closes the input stream it was given.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }
        byteArrayOutputStream.close();
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }


    public static String postMapWithTag(String url, Map<String, String> map, String tag){
        JSONObject jsonObject = new JSONObject(map);
        return postJsonWithTag(url, jsonObject, tag);
    }

    public static String postJsonWithTag(String url, JSONObject json, String tag) {
        Log.e(tag, json.toString());
        return postJson(url, json);
    }


    public static String postMap(String url, Map<String, String> map) {
        JSONObject jsonObject = new JSONObject(map);
        return postJson(url, jsonObject);
    }

    public static String postJson(String url, JSONObject json) {
        return postString(url, json.toString());
    }


    /**
     * Connect timeout is 8 s and read timeout 60 s. Body and response use the platform default
     * charset. Any IOException, including the one getInputStream throws for an error status,
     * yields null, and the connection is disconnected either way.
     */
    public static String postString(String url, String body) {
        URL uri = null;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            assert uri != null;
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setDoOutput(true);
            OutputStream outputStream = urlConnection.getOutputStream();
            // A null body sends a POST with an empty body.
            if (null != body) {
                outputStream.write(body.getBytes());
            }
            outputStream.close();
            InputStream inputStream = urlConnection.getInputStream();
            String responseStr = new String(readAllBytes(inputStream));
            result = responseStr;
        } catch (ConnectException e){
            result = null;
            e.printStackTrace();
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    public static String postStringWithTag(String url, String jsonString, String tag) {
        Log.e(tag, jsonString);
        return postString(url, jsonString);
    }

    public static String postObject(String url, Object object){
        return postString(url, gson.toJson(object));
    }

}
