/*
 * Holds one log record in public fields, with ID as an int and the rest as Strings.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * 停/开工 历史报批查询
 */
public class StopOrStartLog implements Serializable {

    /**
     * Being a primitive, ID reads as 0 when never set, never null, and toString prints it without
     * quotes.
     */
    public int ID;
    public String PKeyGuid;
    public String BKeyGuid;
    public String DeptName;
    public String Reason;
    public String CreateDate;
    public String BName;

    @Override
    public String toString() {
        return "StopOrStartLog{" +
                "ID=" + ID +
                ", PKeyGuid='" + PKeyGuid + '\'' +
                ", BKeyGuid='" + BKeyGuid + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", Reason='" + Reason + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", BName='" + BName + '\'' +
                '}';
    }
}
