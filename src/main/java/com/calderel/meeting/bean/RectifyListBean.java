/*
 * Holds one entry of the rectify issue list in eight fields reached through getters and setters,
 * and is Serializable so an entry can be passed as one object. It declares no serialVersionUID, so
 * a change to its fields changes the derived one.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * 整改问题列表- 实体
 */

public class RectifyListBean implements Serializable {

    /**
     * ID, ProUserID and ProChangeType are ints and read 0 when unset; the string fields read null.
     */
    private int ID;
    private String ProName;
    private String GroupName;
    private String CreateDate;
    private int ProUserID;
    private int ProChangeType;
    private String ProKeyGuid;
    /**
     * ProSetRed is a String here, while FinalChangeDetail's record keeps an int of that name, so
     * values from the two need converting before they are compared.
     */
    private String ProSetRed;




    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String ProName) {
        this.ProName = ProName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getProUserID() {
        return ProUserID;
    }

    public void setProUserID(int ProUserID) {
        this.ProUserID = ProUserID;
    }



    public int getProChangeType() {
        return ProChangeType;
    }

    public void setProChangeType(int ProChangeType) {
        this.ProChangeType = ProChangeType;
    }

    public String getProKeyGuid() {
        return ProKeyGuid;
    }

    public void setProKeyGuid(String ProKeyGuid) {
        this.ProKeyGuid = ProKeyGuid;
    }

    public String getProSetRed() {
        return ProSetRed;
    }

    public void setProSetRed(String ProSetRed) {
        this.ProSetRed = ProSetRed;
    }


    @Override
    public String toString() {
        // Prints under the label ResultlistBean, the same label FinalChangeDetail's record uses,
        // so log text alone does not tell them apart.
        return "ResultlistBean{" +
                "ID=" + ID +
                ", ProName='" + ProName + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", ProUserID=" + ProUserID +
                ", ProChangeType=" + ProChangeType +
                ", ProKeyGuid='" + ProKeyGuid + '\'' +
                ", ProSetRed='" + ProSetRed + '\'' +
                '}';
    }
}
