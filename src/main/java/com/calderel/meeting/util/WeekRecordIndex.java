/*
 * Indexes DayRecord objects by their Week field, a Chinese weekday name, in one static map, and
 * looks a record up by that name. getRecord rebuilds the whole map from the given list on every
 * call, so the map reflects only the most recent list passed in.
 */
package com.calderel.meeting.util;

import com.calderel.meeting.bean.DayRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class WeekRecordIndex {
    /**
     * Shared static state: each buildIndex call replaces the map, not merges into it.
     */
    public static HashMap<String, DayRecord> recordsByWeekday;

    public static DayRecord getRecord(ArrayList<DayRecord> rawRecords, String weekDay) {
        buildIndex(rawRecords);

        // Returns null when the list had no record for that weekday name.
        return recordsByWeekday.get(weekDay)!=null && recordsByWeekday.get(weekDay) instanceof DayRecord ?
                recordsByWeekday.get(weekDay):null;
    }

    /**
     * Records with a null Week, or with a Week outside the seven names, are left out. When two
     * records share a weekday, the later one in the list wins.
     */
    public static void buildIndex(ArrayList<DayRecord> rawRecords) {
        recordsByWeekday = new HashMap<>();
        for (int i = 0; i < rawRecords.size(); i ++) {
            if (rawRecords!= null && rawRecords.get(i).Week != null) {
                putRecord(rawRecords.get(i));
            }
        }
    }

    private static void putRecord(DayRecord dayRecord) {
        switch (dayRecord.Week) {
            case "星期一":
                recordsByWeekday.put("星期一",dayRecord);
                break;
            case "星期二":
                recordsByWeekday.put("星期二",dayRecord);
                break;
            case "星期三":
                recordsByWeekday.put("星期三",dayRecord);

                break;
            case "星期四":
                recordsByWeekday.put("星期四",dayRecord);

                break;
            case "星期五":
                recordsByWeekday.put("星期五",dayRecord);

                break;
            case "星期六":
                recordsByWeekday.put("星期六",dayRecord);

                break;
            case "星期日":
                recordsByWeekday.put("星期日",dayRecord);

                break;
        }
    }
}
