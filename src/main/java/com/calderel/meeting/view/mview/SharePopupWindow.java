/*
 * Popup window with three entries inflated from one layout, sized by the caller's width and height
 * and shown with the AnimTools animation over a fully transparent background. One click listener
 * serves every entry, so it has to tell them apart by view id. A null listener leaves the entries
 * without click handling.
 */
package com.calderel.meeting.view.mview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calderel.meeting.R;

public class SharePopupWindow extends PopupWindow {
	private LinearLayout newMeetingLayout;
	private LinearLayout newNormalLayout;
	private LinearLayout newInnerLayout;
	private View contentView;

	public SharePopupWindow(Activity context, View.OnClickListener paramOnClickListener, int paramInt1,
	                        int paramInt2) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.item_popshare_window, null);
		this.newMeetingLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_new_meeting));
		this.newNormalLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_new_normal));
		this.newInnerLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_new_inner));
		if (paramOnClickListener != null) {
			this.newMeetingLayout.setOnClickListener(paramOnClickListener);
			this.newNormalLayout.setOnClickListener(paramOnClickListener);
			this.newInnerLayout.setOnClickListener(paramOnClickListener);
		}
		setContentView(this.contentView);
		setWidth(paramInt1);
		setHeight(paramInt2);
		setAnimationStyle(R.style.AnimTools);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
