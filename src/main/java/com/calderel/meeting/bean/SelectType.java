/*
 * Holds one selectable item with several optional name and ID fields. Only typeName and typeValue
 * appear in toString; the group, ID and department fields are left out.
 */
package com.calderel.meeting.bean;

public class SelectType {
    /*"typeName": "类目",
    "typeValue": "ID"*/
    public String GroupName;
    public String GroupID;
    public String ID;
    public String typeName;
    public String typeValue;
    public String Dept_Name;
    public String Group_Name;
    @Override
    public String toString() {
        return "SelectType{" +
                "typeName='" + typeName + '\'' +
                ", typeValue='" + typeValue + '\'' +
                '}';
    }
}
