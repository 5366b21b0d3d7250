/*
 * Two public string fields; toString prints both inside Area{...}, showing null for any value not
 * yet assigned.
 */
package com.calderel.meeting.bean;

public class Area {
    public String area;
    public String areacode;

    @Override
    public String toString() {
        return "Area{" +
                ", area='" + area + '\'' +
                ", areacode='" + areacode + '\'' +
                '}';
    }
}
