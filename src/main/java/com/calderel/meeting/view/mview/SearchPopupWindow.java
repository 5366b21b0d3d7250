/*
 * Popup window offering five search choices from one inflated layout, all routed to a single click
 * listener. The caller passes the listener and the window's width and height. Because one listener
 * serves every row, it tells the choices apart by the clicked view's id. The window uses the
 * AnimTools animation style.
 */
package com.calderel.meeting.view.mview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calderel.meeting.R;

public class SearchPopupWindow extends PopupWindow{
	private LinearLayout searchAreaLayout;       //按区域搜索
	private LinearLayout searchLocalLayout;      //本地搜索
	private LinearLayout searchAllLayout;        //全系统搜索
	private LinearLayout searchAddrLayout;       //地址搜索
	private final LinearLayout searchCompanyLayout;

	private View contentView;//整个布局

	public SearchPopupWindow(Activity context, View.OnClickListener paramOnClickListener, int paramInt1,
	                         int paramInt2) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.item_pop_method, null);
		this.searchAllLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_search_all));
		this.searchAreaLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_search_area));
		this.searchLocalLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_search_local));
		this.searchAddrLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_search_addr));
		this.searchCompanyLayout = ((LinearLayout) this.contentView.findViewById(R.id.ll_search_company));
		// With a null listener the rows are still shown, but no click handler is attached to them
		// here.
		if (paramOnClickListener != null) {
			this.searchAreaLayout.setOnClickListener(paramOnClickListener);
			this.searchLocalLayout.setOnClickListener(paramOnClickListener);
			this.searchAddrLayout.setOnClickListener(paramOnClickListener);
			this.searchAllLayout.setOnClickListener(paramOnClickListener);
			this.searchCompanyLayout.setOnClickListener(paramOnClickListener);
		}
		setContentView(this.contentView);
		setWidth(paramInt1);
		setHeight(paramInt2);
		setAnimationStyle(R.style.AnimTools);
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background
		// shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
