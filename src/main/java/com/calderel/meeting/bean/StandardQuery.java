/*
 * Carries six public String fields as one record with no parsing or checks of its own. toString
 * quotes each value and prints null fields as 'null'.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * 行业标准
 */
public class StandardQuery implements Serializable {

    public String ID;
    public String Title;
    public String Content;
    public String UserNum;
    public String UserName;
    public String EnterDate;

    @Override
    public String toString() {
        return "StandardQuery{" +
                "ID='" + ID + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", UserNum='" + UserNum + '\'' +
                ", UserName='" + UserName + '\'' +
                ", EnterDate='" + EnterDate + '\'' +
                '}';
    }
}
