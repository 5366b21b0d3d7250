package com.calderel.meeting.bean;

/**
 * The plain code / msg reply of the add, update, delete and follow calls: "200" is done, any
 * other code comes with the reason in msg.
 */
public class CollectionResult {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
