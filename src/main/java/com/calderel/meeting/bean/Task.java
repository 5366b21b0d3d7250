/*
 * Holds one task row as thirteen public String fields with no logic beyond toString, so no value
 * is parsed or checked here.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * 项目任务查询
 */
public class Task implements Serializable {

    public String ID;
    public String SiteName;
    public String GroupName;
    public String CreateDate;
    public String TaskID;
    public String KeyGuid;
    public String ProjectName;
    public String StateText;
    public String StateValue;
    public String StartDateTime;
    public String EndDateTime;
    public String UserName;
    /**
     * UpdateDate is the one field toString leaves out, so it never appears in logged output.
     */
    public String UpdateDate;

    @Override
    public String toString() {
        // Prints the other twelve fields in declaration order, each in single quotes, with null
        // fields shown as 'null'.
        return "Task{" +
                "ID='" + ID + '\'' +
                ", SiteName='" + SiteName + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", TaskID='" + TaskID + '\'' +
                ", KeyGuid='" + KeyGuid + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                ", StateText='" + StateText + '\'' +
                ", StateValue='" + StateValue + '\'' +
                ", StartDateTime='" + StartDateTime + '\'' +
                ", EndDateTime='" + EndDateTime + '\'' +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
