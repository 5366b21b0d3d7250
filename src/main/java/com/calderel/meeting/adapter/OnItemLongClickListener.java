package com.calderel.meeting.adapter;

/**
 * Long click on a list row, by its adapter position; true when the click was used.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
