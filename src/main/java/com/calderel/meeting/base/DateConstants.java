package com.calderel.meeting.base;

/**
 * Date texts shared by the screens.
 */
public class DateConstants {
    /** The form of the date and time the pickers write. */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    /** No starting date and time: the picker starts at now. */
    public static final String DEFAULT_DATE_TIME = "";
    /** Weekday names from Sunday (0) to Saturday (6), as DayRecord.Week holds them. */
    public static final String[] WEEK_LIST = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
}
