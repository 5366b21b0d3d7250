/*
 * Sends the app's version code to the update endpoint and returns the patch description as an
 * RxJava Observable. The Retrofit instance and the UpdateApi proxy are built once, when the class
 * loads, and every call shares them.
 */
package com.calderel.meeting.json;

import com.calderel.meeting.bean.Patch;
import com.calderel.meeting.util.DebugLog;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://203.0.113.10")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private static final UpdateApi updateApi = retrofit.create(UpdateApi.class);

    /**
     * No request is sent until the returned Observable is subscribed. Gson serializes the map into
     * a body such as {"VersionCode":"12"}.
     */
    public static rx.Observable<Patch> checkPatch(String versionCode){
        HashMap<String,String> params = new HashMap<>();
        params.put("VersionCode",versionCode);
        DebugLog.log(params.toString());
        return updateApi.fetchPatch(params);
    }
}
