/*
 * Holds one document's fields as public values; IsRed is an int that starts at 0.
 */
package com.calderel.meeting.bean;

public class Document {

    public String ID;
    public String FileCode;
    public String FileTitle;
    public String FileContent;
    public String Register;
    public String PicFileName;
    public int IsRed;

}
