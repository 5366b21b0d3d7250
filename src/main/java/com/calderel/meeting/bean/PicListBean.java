/*
 * Holds one picture list entry with ids, name, paths, date and a Bitmap; the class is not
 * Serializable.
 */
package com.calderel.meeting.bean;

import android.graphics.Bitmap;

public class PicListBean {
    public int ID;
    public int Pic_MID;
    public String Pic_Name;
    public String Pic_Path;
	public String Files_Path;
    public String Pic_Date;
    public Bitmap bitmap;


    /**
     * Prints under the label PiclistBean, leaves out Files_Path and bitmap, and shows Pic_Name and
     * Pic_Date without quotes.
     */
    @Override
    public String toString() {
        return "PiclistBean{" +
                "ID=" + ID +
                ", Pic_MID=" + Pic_MID +
                ", Pic_Name=" + Pic_Name +
                ", Pic_Path='" + Pic_Path + '\'' +
                ", Pic_Date=" + Pic_Date +
                '}';
    }
}
