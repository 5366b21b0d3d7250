/*
 * Holds a user in one shape that serves two kinds of row: the Users_ fields and the unprefixed
 * member fields. Serializable lets a whole user be put into an Intent extra or a Bundle.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * The logged-in user as Login.ashx returns it (result), and a member row of the group lists.
 */
public class User implements Serializable {

    public String ID;
    public String Users_Kind;
    public String Users_PersonName;
    public String Users_PassWord;
    public String Users_CellPhoneNum;
    public String Users_Organization;
    public String Users_IsPayVip;
    public String Users_IDCard;
    public String Users_CorpName;
    public String Users_Alias;
    public String Users_JobName;
    public String Users_CorpKindName;
    public String Users_AreaName;

    public String PersonName;
    public String GroupName;
    public String PhoneNum;
    public String MemberID;
    /**
     * This is an int, so a count that was never set reads as 0 rather than null.
     */
    public int NotReadMessageCount;

    @Override
    public String toString() {
        // Only the id, kind, name and phone are printed, so the password and ID card number stay
        // out of any log line built from this.
        return "User{ID=" + ID + ", Users_Kind=" + Users_Kind + ", Users_PersonName=" + Users_PersonName
                + ", Users_CellPhoneNum=" + Users_CellPhoneNum + "}";
    }
}
