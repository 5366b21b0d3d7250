/*
 * Holds four public company strings that callers set and read directly, with no accessors.
 */
package com.calderel.meeting.bean;

public class Company {

    public String CorpName;
    public String CorpOrg;
    public String CorpKind;
    public String CorpAeraCode;
}
