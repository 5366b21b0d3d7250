/*
 * Holds one file record tied to a message id; Massage keeps these in piclist and prints each one
 * through this toString.
 */
package com.calderel.meeting.bean;

public class Picture {
    public String ID;
    public String Files_MessID;
    public String Files_Name;
    public String Files_Path;

	@Override
    public String toString() {
        return "Picture{" +
		        "ID='" + ID + '\'' +
		        ", Files_MessID='" + Files_MessID + '\'' +
		        ", Files_Name='" + Files_Name + '\'' +
		        ", Files_Path='" + Files_Path + '\'' +
		        '}';
    }
}
