/*
 * Plain data holder for one piece of a route: a start point, an end point, an integer kind, and
 * the path geometry as a list of point lists. Every field is public and is set directly by whoever
 * builds the segment. The constructor assigns nothing, so start, end and pointLists begin as null
 * and type as 0.
 */
package com.baidu.mapapi.model.inner;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

public class RouteSegment {
    /**
     * End point of the segment. It is null until assigned.
     */
    public Point end;
    /**
     * Each inner list is an ordered run of points, and the outer list groups separate runs. No
     * list is created here, so readers must handle null.
     */
    public ArrayList<ArrayList<Point>> pointLists;
    /**
     * Start point of the segment. It is null until assigned.
     */
    public Point start;
    /**
     * Kind of segment as a bare int. This class defines no values, and 0 is what a new segment
     * holds.
     */
    public int type;

    /**
     * Runs only the dead branches below, leaving every field at its default value.
     */
    public RouteSegment() {
        // Never runs; only keeps a reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
