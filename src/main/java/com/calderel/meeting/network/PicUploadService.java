/*
 * Retrofit upload endpoint that posts one multipart file part and emits the server reply as an
 * ImgBean Observable.
 */
package com.calderel.meeting.network;

import com.calderel.meeting.bean.ImgBean;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PicUploadService {

    @Multipart
    @POST("Work/SendPic.ashx")
    rx.Observable<ImgBean> uploadPic(@Part MultipartBody.Part filePart);

}
