/*
 * Plain holder for five public string fields, all null until assigned; toString joins them into
 * one line with each value in single quotes, printing null for unset fields.
 */
package com.calderel.meeting.bean;

public class Answer {
    public String ID;
    public String QueID;
    public String UserID;
    public String Content;
    public String CorpName;

    @Override
    public String toString() {
        return "Answer{" +
                "ID='" + ID + '\'' +
                ", QueID='" + QueID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", Content='" + Content + '\'' +
                ", CorpName='" + CorpName + '\'' +
                '}';
    }
}
