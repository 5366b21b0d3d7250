package com.calderel.meeting.bean;

/**
 * All three values are Strings, ID included, and stay null when absent.
 */
public class RecordItem  {
    /*"ID": "主键",
    "SiteName": "现场照片主题",
    "CreateDate": "创建时间"*/
    public String ID;
    public String SiteName;
    public String CreateDate;
}
