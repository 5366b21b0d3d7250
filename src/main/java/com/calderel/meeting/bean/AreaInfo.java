/*
 * Five public string fields, including Projectcount and the PointX/PointY pair, all kept as
 * strings; toString quotes each value and is declared above the fields it reads, which Java
 * allows.
 */
package com.calderel.meeting.bean;

public class AreaInfo {
    @Override
    public String toString() {
        return "AreaInfo{" +
                "Title='" + Title + '\'' +
                ", Code='" + Code + '\'' +
                ", Projectcount='" + Projectcount + '\'' +
                ", PointX='" + PointX + '\'' +
                ", PointY='" + PointY + '\'' +
                '}';
    }

    public String Title;
    public String Code;
    public String Projectcount;
    public String PointX;
    public String PointY;

}
