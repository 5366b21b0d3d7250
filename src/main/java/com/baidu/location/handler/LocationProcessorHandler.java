/*
 * Dispatches messages on a handler thread to its LocationProcessor owner, and only while
 * LocationService.isServing is set. Codes 1, 3 and 4 carry a Location in msg.obj: code 1 goes to
 * handleLocation, and codes 3 and 4 go to sendLocation with different tags. Code 2 carries a
 * String for the owner's listener.
 */
package com.baidu.location.handler;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationService;
import com.dodola.rocoo.Hack;

class LocationProcessorHandler extends Handler {
	/**
	 * The only target of every dispatch; it is set once in the constructor.
	 */
	final LocationProcessor owner;

	/**
	 * The implicit Handler() super call binds to the constructing thread's Looper, so
	 * handleMessage runs on that thread, which must already have a Looper.
	 */
	LocationProcessorHandler(LocationProcessor owner) {
		this.owner = owner;
		// Never runs; these blocks only keep a reference to Hack.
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

	@Override
	public void handleMessage(Message msg) {
		// The flag is read when the message is handled, not when it is sent, so messages handled
		// while it is false are discarded rather than kept.
		if (LocationService.isServing) {
			// Any code other than 1 to 4 is ignored.
			switch (msg.what) {
			// For codes 1, 3 and 4, an obj that is not a Location throws ClassCastException here.
			case 1:
				owner.handleLocation((Location) msg.obj);
				break;
			case 4:
				owner.sendLocation("&og=2", (Location) msg.obj);
				break;
			case 3:
				owner.sendLocation("&og=1", (Location) msg.obj);
				break;
			case 2:
				// With no listener set, code-2 messages are silently dropped.
				if (this.owner.listener != null) {
					this.owner.listener.onMessage((String) msg.obj);
				}
				break;
			}
		}
	}
}
