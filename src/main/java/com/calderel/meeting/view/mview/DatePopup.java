package com.calderel.meeting.view.mview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.calderel.meeting.R;

import java.util.Locale;

/**
 * A date picker that slides in at the bottom of the screen. Its confirm button (btn_confirm)
 * goes to the given listener, which reads getSelectedDate and dismisses the popup.
 */
public class DatePopup extends PopupWindow {
	private DatePicker datePicker;

	public DatePopup(Activity context, View.OnClickListener listener) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_date, null);
		datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
		contentView.findViewById(R.id.btn_confirm).setOnClickListener(listener);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimTools);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * @return the picked date, yyyy-MM-dd
	 */
	public String getSelectedDate() {
		return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth());
	}
}
