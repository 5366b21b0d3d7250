/*
 * Holds one user entry with an int UserID and five String fields, reached through getter and
 * setter pairs, with toString for logging.
 */
package com.calderel.meeting.bean;

public class VipUserMap {

    private int UserID;
    private String CellPhoneNum;
    private String PersonName;
    private String Add;
    /**
     * pointX and pointY are Strings, so nothing here checks that they hold numbers. A caller
     * needing numbers parses them and handles null or bad text itself.
     */
    private String pointX;
    private String pointY;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getCellPhoneNum() {
        return CellPhoneNum;
    }

    public void setCellPhoneNum(String CellPhoneNum) {
        this.CellPhoneNum = CellPhoneNum;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public String getAdd() {
        return Add;
    }

    public void setAdd(String Add) {
        this.Add = Add;
    }

    public String getPointX() {
        return pointX;
    }

    public void setPointX(String pointX) {
        this.pointX = pointX;
    }

    public String getPointY() {
        return pointY;
    }

    public void setPointY(String pointY) {
        this.pointY = pointY;
    }

    @Override
    public String toString() {
        // UserID, being an int, prints unquoted and as 0 when never set. The String fields print
        // quoted, or as 'null'.
        return "VipUserMap{" +
                "UserID=" + UserID +
                ", CellPhoneNum='" + CellPhoneNum + '\'' +
                ", PersonName='" + PersonName + '\'' +
                ", Add='" + Add + '\'' +
                ", pointX='" + pointX + '\'' +
                ", pointY='" + pointY + '\'' +
                '}';
    }
}
