/*
 * Holds a user ID and name through plain getters and setters; the ID reads 0 until set.
 */
package com.calderel.meeting.bean;

public class UserPower {

    private int UserID;
    private String UserName;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    @Override
    public String toString() {
        // Quotes the name but not the ID, so an unset bean prints UserPower{UserID=0,
        // UserName='null'}.
        return "UserPower{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
