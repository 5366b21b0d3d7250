/*
 * Wraps a JniCloud instance together with a native handle so callers can run cloud searches
 * without passing the handle themselves. The constructor builds the JniCloud, and only create()
 * assigns the handle, storing whatever the native side returns. Every other method hands that
 * stored handle, plus its own arguments, to the matching native method. Until create() has run,
 * the handle is 0 and that 0 is what those calls forward.
 */
package com.baidu.platform.comjni.map.cloud;

import android.os.Bundle;

import com.dodola.rocoo.Hack;

/**
  * java层相应的jni类
 */

public class CloudSearcher {
	private static final String TAG = CloudSearcher.class.getSimpleName();
	/**
	 * Assigned once in the constructor and never replaced, so every method forwards through the
	 * same JniCloud instance.
	 */
	private JniCloud jniCloud;
	/**
	  *  jni 层使用
	 */
	private long handle = 0;
	
	public CloudSearcher() {
		// Boolean.FALSE unboxes to false without risk of a null, so none of these 28 blocks runs;
		// they only keep Hack referenced before the real setup below.
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		// Built after the checks, so the field is non-null by the time the constructor returns and
		// every method can call through it.
		jniCloud = new JniCloud();
	}

	/**
	  * 创建底层对象并保存其句柄
	 */
	public long create() {
		// The handle is stored before it is returned; a second create() overwrites it, and only
		// the newest handle reaches the other methods and release().
		handle = jniCloud.create();
		return handle;
	}

	/**
	 * Passes the stored handle with the caller's type code and returns the native string as is,
	 * with no check here.
	 */
	public String getSearchResult(int type) {
		return jniCloud.getSearchResult(handle, type);
	}

	/**
	 * The bundle goes to native code with the handle and nothing is returned; getSearchResult is
	 * the only method here that returns text.
	 */
	public void cloudSearch(Bundle tagsBundle) {
		jniCloud.cloudSearch(handle, tagsBundle);
	}
	/**
	 * Returns the native result code unchanged; handle is not reset, so it keeps its old value
	 * after this call.
	 */
	public int release(){
		return jniCloud.release(handle);
	}
     /**
      * Same flow as cloudSearch, but forwards to the native detail-search method.
      */
     public void cloudDetailSearch(Bundle tagsBundle){
    	 jniCloud.cloudDetailSearch(handle, tagsBundle);

     }
 }
