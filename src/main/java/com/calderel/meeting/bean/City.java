/*
 * A city name and code plus a list of Area objects; toString prints the list, which in turn prints
 * each Area through Area.toString.
 */
package com.calderel.meeting.bean;

import java.util.ArrayList;

public class City {
    public String city;
    public String citycode;
    public ArrayList<Area> areas;

    @Override
    public String toString() {
        return "City{" +
                "city='" + city + '\'' +
                ", citycode='" + citycode + '\'' +
                ", areas=" + areas +
                '}';
    }
}
