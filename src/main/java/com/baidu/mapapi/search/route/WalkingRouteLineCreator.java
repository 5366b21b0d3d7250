/*
 * Rebuilds WalkingRouteLine objects from Parcel data for Android's Parcelable machinery. The class
 * implements the raw Parcelable.Creator, so createFromParcel and newArray return Object and
 * Object[]. Each simply delegates to createRouteLine or newRouteLineArray, which return the typed
 * results.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

/**
 * 从 Parcel 创建步行路线对象.
 * 
 */
final class WalkingRouteLineCreator implements Parcelable.Creator {

	/**
	 * Every branch below tests the same false value, so building a creator does nothing beyond
	 * allocating it.
	 */
	WalkingRouteLineCreator() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * All reading is left to WalkingRouteLine's Parcel constructor; this method adds no checks of
	 * its own.
	 */
	public WalkingRouteLine createRouteLine(Parcel source) {
		return new WalkingRouteLine(source);
	}

	/**
	 * Gives an array of the requested length filled with nulls, for example three null slots for
	 * size 3; a negative size throws NegativeArraySizeException.
	 */
	public WalkingRouteLine[] newRouteLineArray(int size) {
		return new WalkingRouteLine[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		// Callers get an Object and must cast it to WalkingRouteLine.
		return createRouteLine(source);
	}

	@Override
	public Object[] newArray(int size) {
		// The array's runtime type is WalkingRouteLine[], so a caller can cast the result to that
		// type.
		return newRouteLineArray(size);
	}

}
