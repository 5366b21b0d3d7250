/*
 * Builds and shows an alert dialog holding a date picker and a 24-hour time picker, and keeps a
 * "yyyy-MM-dd HH:mm" string of the current selection. showDialog inflates the pickers, seeds them
 * through initPickers, shows the dialog and then computes the first string. Every later change
 * recomputes the string and puts it in the title, and the set button copies it into the given
 * TextView. parseDateTime splits text shaped like year年month月day日 hour:minute using
 * cutByDelimiter.
 */
package com.calderel.meeting.view.mview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calderel.meeting.R;
import com.calderel.meeting.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @description:  日期选择器
 */

public class DateTimePickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private Activity activity;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private String initialDateTime;
	private String dateTimeText;
	private AlertDialog dialog;

	public DateTimePickerDialog(Activity activity, CharSequence initialDateTime) {
		this.activity = activity;
		// The start value comes from DateUtils2.currentChineseDateTime and is later fed to
		// parseDateTime, so it has to follow that method's year年month月day日 hour:minute shape.
		this.initialDateTime = DateUtils2.currentChineseDateTime();
		Log.e("DateSelectedDialog", "init   DateTime-->" + this.initialDateTime);
	}

	public String getDateTime() {
		// Null until showDialog has run, since only onDateChanged fills it.
		return dateTimeText;
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		if (initialDateTime == null || "".equals(initialDateTime)) {
			initialDateTime = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月" +
					calendar.get(Calendar.DAY_OF_MONTH) + "日 " +
					calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
		} else {
			calendar = parseDateTime(initialDateTime);
		}
		//start init pickers
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public AlertDialog showDialog(final TextView textView) {
		LinearLayout mainLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_date_selected, null);
		datePicker = (DatePicker) mainLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) mainLayout.findViewById(R.id.timepicker);
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// The time listener is attached only after initPickers has set hour and minute, so seeding
		// does not reach onDateChanged while dialog is still null.
		timePicker.setOnTimeChangedListener(this);
		dialog = new AlertDialog.Builder(activity)
				.setTitle(initialDateTime)
				.setView(mainLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						textView.setText(dateTimeText);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
		// Fills dateTimeText and the title once the dialog exists. Without this call, pressing the
		// set button before any change would pass null to the TextView.
		onDateChanged(null, 0, 0, 0);
		return dialog;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
	                          int dayOfMonth) {
		// All arguments are ignored and the pickers are read directly, which lets showDialog and
		// onTimeChanged reuse this method by passing nulls and zeros.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(),
				datePicker.getMonth(),
				datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		dateTimeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
		Log.i("DateSelectedDialog", "onDateChanged: " + dateTimeText);

		dialog.setTitle(dateTimeText);
	}

	private Calendar parseDateTime(String initDateTime) {
		Calendar calendar = Calendar.getInstance();
		Log.e("DateSelectedDialog", "initDateTime-->" + initDateTime);
		String date = DateTimePickerDialog.cutByDelimiter(initDateTime, "日", "index", "front");
		String time = DateTimePickerDialog.cutByDelimiter(initDateTime, "日", "index", "back");
		String year = DateTimePickerDialog.cutByDelimiter(date, "年", "index", "front");
		String mmDD = DateTimePickerDialog.cutByDelimiter(date, "年", "index", "back");
		String month = DateTimePickerDialog.cutByDelimiter(mmDD, "月", "index", "front");
		String day = DateTimePickerDialog.cutByDelimiter(mmDD, "月", "index", "back");
		String hour = DateTimePickerDialog.cutByDelimiter(time, ":", "index", "front");
		String minute = DateTimePickerDialog.cutByDelimiter(time, ":", "index", "back");
		// Month is reduced by one because Calendar months count from zero. A missing part comes
		// back as an empty string, and Integer.valueOf then throws NumberFormatException.
		calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
				Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
		return calendar;
	}


	/**
	 * Splits srcStr around delimiter. useLastDelimiter "index" uses the first occurrence and
	 * anything else uses the last; whichPart "front" returns the text before it and anything else
	 * the text after it. The back part skips exactly one character, so delimiters are one
	 * character long, and a missing delimiter gives "". For example, ("12:30", ":", "index",
	 * "front") gives "12" and "back" gives "30".
	 */
	public static String cutByDelimiter(String srcStr, String delimiter, String useLastDelimiter, String whichPart) {
		String tempStr = srcStr;
		int tempIndex = 0;
		if (useLastDelimiter.equalsIgnoreCase("index")) {
			tempIndex = tempStr.indexOf(delimiter);
		} else {
			tempIndex = tempStr.lastIndexOf(delimiter);
		}

		if (whichPart.equalsIgnoreCase("front")) {
			if (tempIndex != -1)
				return tempStr.substring(0, tempIndex);
		} else {
			if (tempIndex != -1)
				return tempStr.substring(tempIndex + 1, tempStr.length());
		}
		return "";
	}
}
