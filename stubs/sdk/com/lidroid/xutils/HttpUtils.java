/*
 * Runs each try of a request on a shared pool of three daemon threads and reports back through the
 * main-thread handler. Progress comes only as one onLoading call after a POST body is written,
 * while the library reports progress in steps during both sending and receiving.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the xUtils 2 HTTP client: sends the request over HttpURLConnection on a background
 * thread, with the files of RequestParams as a multipart/form-data body, or its body entity as a
 * raw body, and reads the answer as text (UTF-8). The callback runs on the main thread. Answers
 * are not cached, so the cache expiry set does not change anything.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xUtils-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final int DEFAULT_CONN_TIMEOUT = 15 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout;
    private int retryCount = 3;
    private long currentHttpCacheExpiry;

    public HttpUtils() {
        this(DEFAULT_CONN_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    /**
     * Returns nothing, unlike the library, which returns an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpException failure = null;
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    try {
                        final String result = execute(method, url, params, callBack);
                        mainHandler.post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<T>((T) result));
                            }
                        });
                        return;
                    } catch (HttpException e) {
                        failure = e;
                        break;
                    } catch (IOException e) {
                        failure = new HttpException(e);
                    }
                }
                final HttpException error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, error.getMessage() != null ? error.getMessage() : error.toString());
                    }
                });
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                           final RequestCallBack<?> callBack) throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            // Params are read only for POST, so other methods send none of them; the library also
            // applies them to the URL query and to PUT bodies.
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                final long total = writeBody(conn, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, total, true);
                    }
                });
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, conn.getResponseMessage());
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Writes the body and gives its length. */
    private long writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String contentType;
        if (!params.getFileParams().isEmpty()) {
            String boundary = UUID.randomUUID().toString().replace("-", "");
            contentType = "multipart/form-data; boundary=" + boundary;
            for (Map.Entry<String, File> part : params.getFileParams().entrySet()) {
                File file = part.getValue();
                body.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(params.getCharset()));
                InputStream in = new FileInputStream(file);
                try {
                    body.write(readAll(in));
                } finally {
                    in.close();
                }
                body.write("\r\n".getBytes(params.getCharset()));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(params.getCharset()));
        } else {
            contentType = params.getContentType();
            if (params.getBodyEntity() != null) {
                params.getBodyEntity().writeTo(body);
            }
        }
        conn.setDoOutput(true);
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        conn.setFixedLengthStreamingMode(body.size());
        OutputStream out = conn.getOutputStream();
        try {
            body.writeTo(out);
        } finally {
            out.close();
        }
        return body.size();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
