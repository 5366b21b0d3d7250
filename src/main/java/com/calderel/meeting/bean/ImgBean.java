package com.calderel.meeting.bean;

/**
 * Reply of Work/SendPic.ashx: code "200" and the FilePath the picture got on the server.
 */
public class ImgBean {

    private String code;
    private String msg;
    private String FilePath;

    public String getCode() {
        return code;
    }
}
