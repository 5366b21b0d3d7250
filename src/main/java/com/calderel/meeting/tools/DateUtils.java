package com.calderel.meeting.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing for the date picked in a DatePopup.
 */
public class DateUtils {

	/**
	 * yyyy-MM-dd => Date; null when the text is empty or not such a date
	 */
	public static Date parseDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
