/*
 * Holds eight public strings for one company entry. toString prints all eight in declaration
 * order, each value in single quotes.
 */
package com.calderel.meeting.bean;

public class Corplist {

    public String CorpName;
    public String CorpType;
    public String CorpTypeName;
    public String CorpCode;
    public String CorpFZR;
    public String CorpFZRTel;
    public String CorpFR;
    public String CorpTel;

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, so a null value and the text null look the same
        // in this output.
        return "Corplist{" +
                "CorpName='" + CorpName + '\'' +
                ", CorpType='" + CorpType + '\'' +
                ", CorpTypeName='" + CorpTypeName + '\'' +
                ", CorpCode='" + CorpCode + '\'' +
                ", CorpFZR='" + CorpFZR + '\'' +
                ", CorpFZRTel='" + CorpFZRTel + '\'' +
                ", CorpFR='" + CorpFR + '\'' +
                ", CorpTel='" + CorpTel + '\'' +
                '}';
    }
}
