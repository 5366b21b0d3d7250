/*
 * Converts dates between the string forms used in the app (yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm,
 * the Chinese-labelled 年月日 forms and yyMMddHHmmss), Date objects and epoch millis, and works out
 * day offsets and the dates of the current week. Methods that parse or format create a new
 * SimpleDateFormat on each call, so the static methods share no formatter state between calls.
 * Parse failures are caught, and the method then returns 0, null, an empty string or false. The
 * week helpers use Calendar's numbering, where Sunday is DAY_OF_WEEK 1. weekdayName supplies the
 * Chinese day names that getCurrentWeekDates tests to find the Sunday.
 */
package com.calderel.meeting.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    /**
     * 时间解析，yyyy-MM-dd HH:mm:ss => millis，解析失败返回0
     */
    public static long parseToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long res = 0;
        try {
            // The text is read in the device's default time zone, so the same string gives
            // different millis on devices in different zones. On a ParseException res stays 0,
            // which cannot be told apart from the epoch itself.
            res = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * yyyy-MM-dd HH:mm:ss => MM月dd日
     */
    public static String toMonthDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Stays null when parsing fails, so callers get null rather than an empty string.
        String target = null;
        try {
            Date d = format.parse(date);
            // MM and dd keep their leading zeros, so the fifth day of March comes out as 03月05日.
            target = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * millis => yyyy-MM-dd HH:mm:ss
     */
    public static String formatMillis(long millis) {
        String ds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
        return ds;
    }

    /**
     * @param date yyyy-MM-dd HH:mm:ss
     * @return yyyy年MM月dd日 HH:mm
     */
    public static String formatChineseDateTime(String date, String mathPrefix) {
        // Stays empty when parsing fails, and the empty string is what gets logged and returned.
        String target = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date d = format.parse(date);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            SimpleDateFormat minuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // The result keeps only hours and minutes; the seconds of the input are dropped.
            target = "" + yearFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i("DateUtils-->", "firstToDateTime: " + target);
        return target;
    }


    /**
     *
     * @return yyyy-MM-dd HH:mm
     */
    public static String currentMinute() {
        String ds = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        return ds;
    }

    /**
     *
     * @return yyyy年MM月dd日 HH:mm
     */
    public static String currentChineseDateTime() {
        String ds = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());
        return ds;
    }

    /**
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        String ds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return ds;
    }

    /**
     * @return yyMMddHHmmss
     */
    public static String currentCompactTimestamp() {
        // DateFormat.format accepts a Number as millis, so the long is boxed and formatted
        // directly. The two-digit year gives a 12-character string.
        String s = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(System.currentTimeMillis());
        return s;
    }


    /**
     * 解析时间 精确到分
     *
     * @param date yyyy-MM-dd HH:mm
     */
    public static Date parseMinute(String date) {
        Date parse = null;
        // Null or empty input skips parsing and returns null. formatDateRange treats null as "show
        // the text unchanged".
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                parse = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return parse;
    }

    /**
     * 下一天
     *
     * @param currentDay yyyy-MM-dd HH:mm
     */
    public static String nextDay(String currentDay, int plus) {
        // The input must parse as yyyy-MM-dd HH:mm. The result is plus calendar days later,
        // and Calendar rolls over month and year.
        Date parse = parseMinute(currentDay);
        Calendar cal = Calendar.getInstance();
        cal.setTime(parse);
        // A negative plus moves backward, and the time of day is kept, so plus = -1 from 08:30
        // gives the previous day at 08:30.
        cal.add(Calendar.DATE, plus);
        return formatMinute(cal.getTime());
    }

    /**
     * 当前周日期列表：从今天往前直到周日，格式 yyyy-MM-dd
     */
    public static ArrayList<String> getCurrentWeekDates() {
        // Lists today and then each earlier day down to and including the most recent Sunday,
        // newest first, as yyyy-MM-dd. Called on a Wednesday it returns Wednesday, Tuesday,
        // Monday, Sunday.
        ArrayList<String> currentWeekDates = new ArrayList<>();
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        String cwDate = weekdayName(currentDate);
        // On a Sunday the list holds only today.
        if (!cwDate.equals("星期日")) {
            currentWeekDates.add(sdf.format(currentDate).toString());
        } else {
            currentWeekDates.add(sdf.format(currentDate).toString());
            return currentWeekDates;
        }
        // A Sunday is at most six days back, so the loop returns before its seven passes run out.
        for (int j = 0; j < 7; j++) {
            cwDate = weekdayName(currentDate);
            if (cwDate.equals("星期日")) {
                currentWeekDates.add(sdf.format(currentDate).toString());
                return currentWeekDates;
            } else {
                // addDays changes calendar in place, so each pass moves the same calendar back one
                // more day from now.
                Calendar cal = addDays(calendar, -1);
                currentDate = cal.getTime();
                cwDate = weekdayName(currentDate);
                // Reaching Sunday adds that date and ends the list.
                if (cwDate.equals("星期日")) {
                    System.out.println(sdf.format(currentDate).toString());
                    System.out.println(cwDate);
                    System.out.println("finish");
                    currentWeekDates.add(sdf.format(currentDate).toString());
                    return currentWeekDates;
                } else {
                    currentWeekDates.add(sdf.format(currentDate).toString());
                    System.out.println(cwDate);
                }
            }

        }
        return null;
    }

    /**
     * Takes the Sunday of the week that is week weeks away, then adds day days. With week = 0 and
     * day = 1 it gives the day after this week's Sunday.
     */
    public static String getWeekDateString(int week, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date lastSunday = getSundayOfWeek(week);
        Calendar c = Calendar.getInstance();
        c.setTime(lastSunday);
        Calendar cal = addDays(c, day);
        String target = "" + sdf.format(cal.getTime());
        return target;
    }

    /**
     * 获取前几周的周日时间，0为当前周，+- 2为前、后两周
     */
    public static Date getSundayOfWeek(int addDayOfWeek) {
        Calendar c = Calendar.getInstance();
        // Moves whole weeks first: -2 goes back 14 days before the date is set to the Sunday.
        c.add(Calendar.DAY_OF_MONTH, addDayOfWeek * 7);
        // 1 is Calendar.SUNDAY. Which Sunday is chosen, earlier or later in the same week, depends
        // on the default locale's first day of the week; the time of day is kept.
        c.set(Calendar.DAY_OF_WEEK, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String targetDate = df.format(c.getTime());
        System.out.println(targetDate); //周日
        return c.getTime();
    }


    /**
     * Mutates and returns the same Calendar, so the caller's calendar is moved as well.
     */
    private static Calendar addDays(Calendar date, int days) {
        date.add(Calendar.DATE, days);
        return date;
    }

    public static String weekdayName(Date sdate) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdate);
        // DAY_OF_WEEK runs 1 to 7 starting at Sunday, so subtracting 1 gives the 0 to 6 index into
        // weekDays.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;//一周的第几天
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * format:yyyy-MM-dd HH:mm
     */
    public static String formatMinute(Date currentDay) {
        // No locale is given here, unlike most other formatters in this class, so the default
        // locale applies.
        String ds = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(currentDay);
        return ds;
    }

    /**
     * 时间比较
     * true,后时间比前时间晚超过一天
     *
     * @param date1 yyyy-MM-dd HH:mm:ss
     * @param date2 yyyy-MM-dd HH:mm:ss
     */
    public static boolean isOverOneDay(String date1, String date2) {
        boolean res = false;
        Log.i("DateUtils-->", "DateCompare: date1" + date1 + " date2 " + date2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);

            // The difference is in milliseconds. If date2 is earlier than date1 the difference is
            // negative, and the result is false.
            long diff = d2.getTime() - d1.getTime();

            // The limit is 86,400,000 ms, which fits in an int. A difference of exactly 24 hours
            // gives false; only a longer one gives true.
            if (diff > 1000 * 60 * 60 * 24)
                res = true;
            else {
                res = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DateUtils-->", "DateCompare: 时间转换出现错误，检查传入参数的格式:是否符合 yyyy-MM-dd HH:mm:ss");

        }
        return res;
    }
    public static String normalizeDate(String source) {
        if (source == null || source.isEmpty())
            return "";
        // Both replacements act on every occurrence. A space-separated value keeps its trailing
        // space, and any letter T anywhere in the text is removed too.
        return source.replace("00:00:00", "").replace("T", "");
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss, the form of the server date it stands in for
     */
    public static String getCurrentDate() {
        return currentDateTime();
    }

    /**
     * @return yyyy-MM-dd HH:mm, the form of the date picker text it is compared with
     */
    public static String getCurrentDateTime() {
        return currentMinute();
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String getCurrentTime() {
        // Returns the same text as getCurrentDateTime.
        return currentMinute();
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String now() {
        return currentDateTime();
    }

    /**
     * millis => yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(long millis) {
        return formatMillis(millis);
    }

    /**
     * yyyy-MM-dd... => yyyy-MM-dd
     */
    public static String formatDate(String date) {
        // Null or text shorter than 10 characters is returned as is; otherwise the first 10
        // characters, the yyyy-MM-dd part, are kept.
        if (date == null || date.length() < 10)
            return date;
        return date.substring(0, 10);
    }

    /**
     * yyyy-MM-dd HH:mm(:ss), twice => yyyy年MM月dd日 HH:mm - yyyy年MM月dd日 HH:mm; a part that does not
     * parse is shown as given
     */
    public static String formatDateRange(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // DateFormat.parse(String) stops after the matched prefix, so input with a :ss suffix
        // still parses at minute precision.
        Date startDate = parseMinute(start);
        Date endDate = parseMinute(end);
        return (startDate == null ? start : format.format(startDate)) + " - "
                + (endDate == null ? end : format.format(endDate));
    }

    /**
     * @param date yyyy-MM-dd HH:mm:ss
     * @return the same time days later, yyyy-MM-dd HH:mm:ss
     */
    public static String offsetDate(String date, int days) {
        Calendar cal = Calendar.getInstance();
        // An unparseable date gives 0 millis here, so the result is the epoch shifted by days, in
        // the device's time zone.
        cal.setTimeInMillis(parseToMillis(date));
        cal.add(Calendar.DATE, days);
        return formatMillis(cal.getTimeInMillis());
    }
}
