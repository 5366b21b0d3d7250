/*
 * Holds one report: sender fields, content, a C_IsSend flag stored as a string, and a LinkedList
 * of PicListBean. objectFromData builds an instance from JSON with Gson, and toString prints every
 * field.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.LinkedList;

public class DayWorkReport {
    public String C_SendID;
    public String C_SendName;
    public String C_SendAdd;
    public String C_SendGroupID;
    public String C_Content;
    /**
     * A string, not a boolean, so any text is stored unchanged; comparisons against it must use
     * the exact text expected.
     */
    public String C_IsSend;

    /**
     * Declared as LinkedList, so Gson fills this field with a LinkedList; it stays null when the
     * key is absent.
     */
    public LinkedList<PicListBean> picList;

    /**
     * Passes str and this class to Gson.fromJson and returns the result unchanged.
     */
    public static DayWorkReport objectFromData(String str) {

        return new Gson().fromJson(str, DayWorkReport.class);
    }

    @Override
    public String toString() {
        return "DayWorkReport{" +
                "C_SendID='" + C_SendID + '\'' +
                ", C_SendName='" + C_SendName + '\'' +
                ", C_SendAdd='" + C_SendAdd + '\'' +
                ", C_SendGroupID='" + C_SendGroupID + '\'' +
                ", C_Content='" + C_Content + '\'' +
                ", C_IsSend='" + C_IsSend + '\'' +
                ", picList=" + picList +
                '}';
    }
}
