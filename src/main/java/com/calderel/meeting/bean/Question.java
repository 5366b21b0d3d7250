package com.calderel.meeting.bean;

public class Question {
    /*Que_ID": "主键",
    "Que_MessID": "所属主题ID",
    "Que_Content": "问题内容",
    "Que_EndDate": "问题截止日期"*/

    public String ID;
    /**
     * Fields bind by name, so the key filled above is ID, not Que_ID as listed in the comment.
     */
    public String Que_MessID;
    public String Que_Content;
    public String Que_EndDate;
}
