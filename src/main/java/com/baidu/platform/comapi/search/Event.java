/*
 * Declares a class with no fields and a single public no-argument constructor. That constructor
 * evaluates 28 branches guarded by the constant Boolean.FALSE, and since none can pass, an
 * instance holds no state and building one has no visible effect.
 */
package com.baidu.platform.comapi.search;

import com.dodola.rocoo.Hack;

public class Event {
	public Event() {
		// Unboxing Boolean.FALSE yields false and cannot throw because the constant is never null;
		// the print is therefore skipped, and this block, like the 27 copies after it, only leaves
		// Hack referenced from the constructor.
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
