/*
 * Parses a JSON record of a creation time and a list of entries into public fields with Gson. Gson
 * matches JSON keys to these field names exactly, including case, so renaming a field stops it
 * from being filled. Malformed JSON makes fromJson throw.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 单体历史记录
 */
public class SingleHistory implements Serializable {

    public String CreateTime;
    public List<HistoryDataBean> HistoryData;

    public static SingleHistory objectFromData(String str) {

        return new Gson().fromJson(str, SingleHistory.class);
    }

    public static class HistoryDataBean {

        public String CreateUserName;
        public String ItemID;
        public String ItemName;
        public String NewContent;
        public String OldContent;
        public String UserDogID;
        public String UserOrgCode;

        public static HistoryDataBean objectFromData(String str) {

            return new Gson().fromJson(str, HistoryDataBean.class);
        }
    }
}
