/*
 * Retrofit interface for the update endpoint: a JSON POST of the given map, whose reply is decoded
 * into a Patch.
 */
package com.calderel.meeting.json;

import com.calderel.meeting.bean.Patch;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpdateApi {

    @Headers("Content-Type: application/json")
    @POST("/flyapp/Version/GetJar.ashx")
    rx.Observable<Patch> fetchPatch(@Body HashMap<String,String> versionCode);
}
