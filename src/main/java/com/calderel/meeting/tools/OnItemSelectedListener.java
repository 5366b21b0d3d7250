package com.calderel.meeting.tools;

/**
 * Told the index of the item that stopped between the dividers of a LoopView.
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
