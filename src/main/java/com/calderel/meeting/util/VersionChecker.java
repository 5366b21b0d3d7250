/*
 * Asks the version endpoint for app version data and hands the parsed VersionBean to a callback.
 * The POST runs on an RxJava io thread, map parses the JSON response with Gson, and the result is
 * delivered on the Android main thread. A parse error goes to onError, which only logs, so the
 * callback is not called.
 */
package com.calderel.meeting.util;

import android.util.Log;

import com.calderel.meeting.bean.VersionBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VersionChecker {

	public interface VersionCallback{
		public void onVersionReceived(VersionBean version);
	}
	
	public static void getVersion(final VersionCallback callback) {
		final String GET_VERSION_URL = "http://203.0.113.23/mobileapp/Version/GetVersion.ashx";
		Observable.create(new Observable.OnSubscribe(){
			@Override
			public void call(Object o) {
				requestVersion((Subscriber) o);
			}

			public void requestVersion(Subscriber<? super String> subscriber) {
				Map<String, String> params = new HashMap<>();
				// The fields Device 1 and Version get are sent as a JSON object body by
				// postMapWithTag.
				params.put("Device", "1");
				params.put("Version", "get");
				// Emits the response string, or null when the POST failed.
				subscriber.onNext(HttpUtils.postMapWithTag(GET_VERSION_URL, params, "GetVersionTask"));
			}
		}).map(new Func1(){
			@Override
			public Object call(Object o) {
				return parseVersion((String) o);
			}
			
			// Gson returns null for a null string, so a failed request reaches the callback as
			// null; malformed JSON throws and goes to onError instead.
			public VersionBean parseVersion(String versionJson){
				Log.i("GetVersionTask", "vc return " + versionJson); 
				return new Gson().fromJson(versionJson, VersionBean.class);
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber(){
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable throwable) {
				throwable.printStackTrace();
				Log.e("GetVersionTask", "版本更新检查失败！");
			}

			@Override
			public void onNext(Object o) {
				deliver((VersionBean) o);
			}
			
			// A null callback drops the result.
			public void deliver(VersionBean version){
				if(callback != null){
					callback.onVersionReceived(version);
				}
			}
		});
	}
	
}
