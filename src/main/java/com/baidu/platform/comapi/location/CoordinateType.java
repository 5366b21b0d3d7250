/*
 * Defines four lowercase string constants that name coordinate systems, so code can pass or
 * compare a coordinate type by a fixed value rather than a repeated literal. The class holds no
 * instance fields. Its constructor only evaluates branches whose condition is the constant
 * Boolean.FALSE, so creating an instance prints nothing and changes no state.
 */
package com.baidu.platform.comapi.location;

import com.dodola.rocoo.Hack;

/**
 * Every field is a static constant, so values are read through the class name and an instance adds
 * nothing to them; a caller matching a string with equals must use the exact lowercase spelling.
 */
public class CoordinateType {
    /**
     * 标准GPS坐标系
     */
    public static final String WGS84 = "wgs84";

    /**
     * 国测局坐标系
     */
    public static final String GCJ02 = "gcj02";

    /**
     * 百度坐标系
     */
    public static final String BD09LL = "bd09ll";

    /**
     * 百度墨卡托坐标系
     */
    public static final String BD09MC = "bd09mc";

	public CoordinateType() {
		// Boolean.FALSE is a non-null constant, so unboxing it cannot throw and the condition is
		// false on every call. The print is never reached, and the block only keeps Hack
		// referenced from this constructor; the 27 blocks that follow repeat the same pattern
		// unchanged.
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
}
