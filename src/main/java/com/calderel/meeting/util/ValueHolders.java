/*
 * Wraps an int in an object, set through the IntHolder constructor.
 */
package com.calderel.meeting.util;

/**
 * 可变变量
 */
public class ValueHolders {
	public static class IntHolder {
		private int value;
		public IntHolder(int value) {
			this.value = value;
		}
	}
}
