/*
 * Holds a Gson-parsed response: a code and msg pair plus a list of ResultlistBean, each with a
 * UserName and an int UserID.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.List;

public class GroupUser {

    public String code;
    public String msg;
    public List<ResultlistBean> resultlist;

    public static GroupUser objectFromData(String str) {

        // Gson maps resultlist to an ArrayList and returns null for null or empty input.
        return new Gson().fromJson(str, GroupUser.class);
    }

    public static class ResultlistBean {

        public String UserName;
        /**
         * A primitive int, so a missing UserID key leaves it at 0 rather than null.
         */
        public int UserID;

        public static ResultlistBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultlistBean.class);
        }
    }
}
