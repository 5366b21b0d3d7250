/*
 * Built from JSON strings with Gson: objectFromData parses a whole response into code, msg and
 * resultlist, and ResultlistBean.objectFromData parses a single area and areacode entry on its
 * own. Each call creates a new Gson.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.List;

public class CityList {
    public String code;
    public String msg;
    public List<ResultlistBean> resultlist;

    public static CityList objectFromData(String str) {

        return new Gson().fromJson(str, CityList.class);
    }

    public static class ResultlistBean {
        public String area;
        public String areacode;

        public static ResultlistBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultlistBean.class);
        }
    }
}
