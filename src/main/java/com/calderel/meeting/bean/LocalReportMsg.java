/*
 * Holds one local report entry as three public strings, set by the constructor or directly.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

public class LocalReportMsg implements Serializable{
    public String CreateDate;
    public String Time;
    public String Content;
    /**
     * Arguments come in the order time, content, date, which differs from the field order, so
     * passing the date first would put it into Time.
     */
    public LocalReportMsg(String time,String content,String createDate) {
        this.Time = time;
        this.Content = content;
        this.CreateDate = createDate;
    }

    public LocalReportMsg() {
    }


    @Override
    public String toString() {
        return "LocalReportMsg{" +
		        "CreateDate='" + CreateDate + '\'' +
		        ", Time='" + Time + '\'' +
		        ", Content='" + Content + '\'' +
		        '}';
    }
}
