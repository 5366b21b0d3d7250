/*
 * Parses one group entry from JSON with Gson into three public fields.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 当前登录人的 项目组 有几个
 */
public class UserGroup implements Serializable {

    public String GroupID;
    public String GroupName;
    public int NotReadMessaageCount;

    public static UserGroup objectFromData(String str) {

        return new Gson().fromJson(str, UserGroup.class);
    }

    @Override
    public String toString() {
        // Wraps the int unread count in quotes like the string fields, e.g. a count of 3 prints as
        // NotReadMessaageCount='3'.
        return "UserGroup{" +
                "GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", NotReadMessaageCount='" + NotReadMessaageCount + '\'' +
                '}';
    }
}
