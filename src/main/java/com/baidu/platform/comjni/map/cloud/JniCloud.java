/*
 * Declares the native entry points for cloud search. create() builds a native object and returns
 * its handle as a long. The other methods take that handle as their first argument to start a
 * search or detail search from a Bundle of parameters, read a result string by type, or release
 * the object and return a code. The Java side holds no fields, and the constructor only evaluates
 * checks on a constant false value.
 */
package com.baidu.platform.comjni.map.cloud;

import android.os.Bundle;

import com.dodola.rocoo.Hack;

/**
 * With no fields of its own, one instance can serve any number of native objects, because the
 * handle argument alone selects which object a call acts on.
 */
public class JniCloud {
	public JniCloud() {
		// Boolean.FALSE is a non-null constant that unboxes to false, so this block and the 27
		// identical ones after it never print; they only keep Hack referenced from this
		// constructor.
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
	}
	/**
	 * 创建底层对象 与之对应为release()释放资源
	 * 
	 * @return 类指针
	 */
	public native long create();

	/**
	 * 获取检索结果
	 * 
	 * @param handle
	 *            类指针
	 * @param type
	 *            结果类型
	 * @return 检索结果
	 */
	public native String getSearchResult(long handle, int type);

	/**
	 * 发起检索
	 * 
	 * @param handle
	 *            类指针
	 * @param tagsBundle
	 *            检索参数
	 */
	public native void cloudSearch(long handle, Bundle tagsBundle);

	/**
	 * 释放底层对象
	 * 
	 * @param handle
	 *            类指针
	 * @return 结果代码
	 */
	public native int release(long handle);
    /**
     * 发起详情检索
     * @param hander
     * @param tagsBundle
     */
	public native void cloudDetailSearch(long hander,Bundle tagsBundle);
}
