package com.calderel.meeting.bean;

/**
 * Reply of Version/GetJar.ashx.
 */
public class Patch {

    private String code;
    private String msg;
}
