/*
 * Compresses images with Luban and either uploads them or returns them Base64-encoded, reporting
 * back through UploadCallback. init must run first, because getInstance and every Luban.get call
 * depend on the static context it stores. uploadImage compresses and sends a multipart "img" part
 * through the Retrofit PicUploadService, with its callbacks on the main thread. postImage
 * compresses and posts the file with xUtils to a caller-given URL. compressImage re-encodes the
 * compressed image as a Base64 JPEG string. Each method calls onStart synchronously before
 * starting any work.
 */
package com.calderel.meeting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.calderel.meeting.bean.ImgBean;
import com.calderel.meeting.network.PicUploadService;
import com.calderel.meeting.network.RetrofitProvider;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ImageUploader {
    /**
     * These paths are on external storage and are computed once, when the class loads.
     */
    public static final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qdjgt/img/";
    public static final String cameraImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/caimeng/img/";
    public static final String goodsImagePath = cameraImageDir + "img_goods.jpg";
    /**
     * Set by init and used by Luban.get in all three methods, so the static compressImage also
     * needs init to have run.
     */
    static Context appContext;
    static ImageUploader instance;

    public static void init(Context context) {
        appContext = context;
        instance = new ImageUploader();
    }

    /**
     * Throws a RuntimeException until init has created the instance.
     */
    public static ImageUploader getInstance() {
        if (instance == null)
            throw new RuntimeException("BitmapUtils未被初始化,需要在Application中init");
        return instance;
    }

    /**
     * Shared across calls; it turns the parsed upload response back into JSON text for onSuccess.
     */
    private static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * res is the server response text, or Base64 image data in compressImage. file is the
     * compressed file, except on postImage compression failure, where it is the original.
     */
    public static interface UploadCallback {
        void onStart();

        void onSuccess(String res, File file);

        void onFailure(Throwable e, File file);
    }


    /**
     * Holds the subscriber from the latest postImage call; each call overwrites it.
     */
    private rx.Subscriber<File> subscriber;

    public void uploadImage(final String path, final UploadCallback callback) {
        callback.onStart();
        // A one-element array lets the anonymous classes record the compressed file. If
        // compression fails it stays null, and onFailure receives null.
        final File[] currentFile = {null};

        // The 10-second timeout sits before flatMap, so it limits only the compression step, not
        // the upload.
        top.zibin.luban.Luban.get(appContext)
                .load(new File(path))
                .asObservable()
                .timeout(10L, TimeUnit.SECONDS)
                .flatMap(new rx.functions.Func1<File, rx.Observable<ImgBean>>() {
                    @Override
                    public rx.Observable<ImgBean> call(File file) {
                        currentFile[0] = file;
                        // The compressed file goes under the form field "img", with its own file
                        // name.
                        okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                        okhttp3.MultipartBody.Part body = okhttp3.MultipartBody.Part.createFormData("img", file.getName(), fileBody);
                        return RetrofitProvider.createRetrofit().create(PicUploadService.class)
                                .uploadPic(body);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ImgBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("BitmapUtils", "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e, currentFile[0]);
                    }

                    @Override
                    public void onNext(ImgBean imgBean) {
                        handleResult(imgBean);
                    }

                    public void handleResult(ImgBean res) {
                        // The code is compared as the string "200". Any other code, including
                        // null, becomes a bare Exception, so onFailure gets no server message.
                        if ("200".equals(res.getCode())) {
                            callback.onSuccess(gson.toJson(res), currentFile[0]);
                        } else {
                            onError(new Exception());
                        }
                    }
                });
    }


    /**
     * Unlike uploadImage, this chain sets no schedulers. The xUtils request posts to the given URL
     * and reports through its own callbacks.
     */
    public void postImage(final String url, final String path, final UploadCallback callback) {
        callback.onStart();
        top.zibin.luban.Luban.get(appContext)
                .load(new File(path))
                .asObservable()
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(subscriber = new rx.Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The compressed file does not exist here, so the original path is
                        // reported.
                        callback.onFailure(e, new File(path));
                    }

                    @Override
                    public void onNext(File file) {
                        handleFile(file);
                    }

                    public void handleFile(final File file) {

                        Log.i("BitmapUtils", "rx onSuccess: " + Thread.currentThread().getName());
                        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
                        // Uses the same "img" field name as uploadImage.
                        params.addBodyParameter("img", file);

                        // Connection and socket timeouts are 10 seconds, with no retries, so one
                        // network failure goes straight to onFailure.
                        new com.lidroid.xutils.HttpUtils(10 * 1000)
                                .configTimeout(10 * 1000)
                                .configRequestRetryCount(0)
                                .configCurrentHttpCacheExpiry(10 * 1000L)
                                .send(HttpRequest.HttpMethod.POST, url, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onLoading(long total, long current, boolean isUploading) {

                                    }

                                    @Override
                                    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                                        Log.i("BitmapUtils", "http onSuccess: " + Thread.currentThread().getName());
                                        // The raw response body is passed on without checking any
                                        // result code, unlike uploadImage.
                                        callback.onSuccess(responseInfo.result, file);
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String message) {
                                        e.printStackTrace();
                                        callback.onFailure(e, file);
                                    }

                                });
                    }
                });
    }

    /**
     * 质量压缩图片，结果以Base64字符串回调
     *
     * @param callback 回调
     */
    public static void compressImage(final File file, final UploadCallback callback) {
        DebugLog.log("压缩前 file:" + file.length());
        callback.onStart();

        top.zibin.luban.Luban instance = top.zibin.luban.Luban.get(appContext);
        instance.load(file)
                .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                .asObservable()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        e.printStackTrace();
                        callback.onFailure(e, file);
                    }
                })
                .onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable<? extends File>>() {
                @Override
                public rx.Observable<? extends File> call(Throwable throwable) {
                    return recover(throwable);
                }

                public rx.Observable<? extends File> recover(Throwable e) {
                    return rx.Observable.empty();
                }
            })
                .subscribe(new rx.functions.Action1<File>() {
                    @Override
                    public void call(File file) {
                        handleCompressed(file);
                    }

                    public void handleCompressed(File compressed) {
                        DebugLog.log("压缩后 file:" + compressed.length());
                        // The compressed file is decoded and re-encoded as JPEG at quality 80.
                        // Base64.DEFAULT wraps the text with line breaks, which the receiver must
                        // accept.
                        Bitmap bitmap = BitmapFactory.decodeFile(compressed.getAbsolutePath());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        byte[] bytes = stream.toByteArray();
                        String res = Base64.encodeToString(bytes, Base64.DEFAULT);
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // res is the Base64 text, and compressed is the file it came from.
                        callback.onSuccess(res, compressed);
                    }
                });
    }


}
