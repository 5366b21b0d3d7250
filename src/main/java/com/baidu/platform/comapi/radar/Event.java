/*
 * Declares a class with no fields whose only member is a public no-argument constructor.
 * Constructing it evaluates 28 branches on the constant Boolean.FALSE, none of which passes, so an
 * instance carries no state and creation produces no output.
 */
package com.baidu.platform.comapi.radar;

import com.dodola.rocoo.Hack;

public class Event {
	public Event() {
		// The condition unboxes the non-null constant Boolean.FALSE, so it cannot throw and is
		// false every time; the print never runs, and each of the 28 identical blocks only keeps a
		// reference to Hack inside this constructor.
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
