package com.calderel.meeting.bean;

import com.google.gson.Gson;

public class CheckedMeeting {
    public int ID;
    public String MessAdd;
    public String MessX;
    public int TypeCode;
    public Object Content;
    public Object EndDate;
    public Object MU_IsJoin;
    public Object MU_ReplaceMan;
    public Object MU_ReplaceManTel;
    public Object MU_ReplyTime;
    public String Type;
    public String MessY;
    public String SendDate;
    public String Title;
    public String OpenDate;
    public String Author;

    /**
     * Creates a new Gson on each call and returns the result of its fromJson method directly; there is no
     * null or error handling here.
     */
    public static CheckedMeeting objectFromData(String str) {

        return new Gson().fromJson(str, CheckedMeeting.class);
    }
}
