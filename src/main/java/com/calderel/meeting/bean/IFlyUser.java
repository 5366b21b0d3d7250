package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of Users/GetGroupUsers.ashx for one member: the member in result.
 */
public class IFlyUser {

    private String code;
    private String msg;
    private List<User> result;
}
