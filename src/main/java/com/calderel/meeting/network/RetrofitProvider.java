/*
 * Builds a Retrofit client for the meeting server whose Gson converter maps JSON replies to beans
 * and whose RxJava adapter lets services such as PicUploadService return Observables.
 */
package com.calderel.meeting.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit提供类
 *
 */
public class RetrofitProvider {

    /**
     * Each call builds a new Retrofit and OkHttpClient; OkHttp does not retry a failed connection,
     * and the trailing slash on the base URL lets relative paths like Work/SendPic.ashx resolve
     * under the base path.
     */
    public static Retrofit createRetrofit() {

        return new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/meetingapp/")
                // 添加内容转换器
                .addConverterFactory(GsonConverterFactory.create())
                // 添加调用适配器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(2L, TimeUnit.SECONDS)
                        .writeTimeout(3L, TimeUnit.SECONDS)
                        .readTimeout(6L, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build())
                .build();
    }
}
