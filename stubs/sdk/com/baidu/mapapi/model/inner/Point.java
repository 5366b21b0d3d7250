/* Stand-in for the Baidu map SDK's inner Point: a position on the (spherical) Mercator plane, in whole metres. */
package com.baidu.mapapi.model.inner;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
