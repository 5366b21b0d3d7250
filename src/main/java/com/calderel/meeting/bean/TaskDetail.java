/*
 * Builds a task detail from JSON through Gson, filling public fields whose names must match the
 * JSON keys exactly.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

/**
 * 项目详细信息
 */
public class TaskDetail {

    /**
     * ID, Task_Type and Task_WorkID are ints, so they stay 0 when the JSON omits them.
     */
    public int ID;
    public String Task_GroupName;
    public String Task_BKeyGuid;
    public String Task_SiteWorkContent;
    public String Task_SiteAdd;
    public String Task_DateTime;
    public String Task_UpDateTime;
    public String Task_SiteName;
    public int Task_Type;
    public String Task_WorkAPMGuid;
    public String Task_X;
    public String Task_Y;
    public int Task_WorkID;
    public String SubmitDate;
    public String Task_KeyGuid;
    public String BidSiteCheckStatusReasonName;

    public static TaskDetail objectFromData(String str) {

        return new Gson().fromJson(str, TaskDetail.class);
    }
}
