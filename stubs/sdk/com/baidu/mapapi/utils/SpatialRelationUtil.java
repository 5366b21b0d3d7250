/* Stand-in for the Baidu map SDK's SpatialRelationUtil: whether a point lies within a circle, by the great-circle distance in metres (CoordUtil). */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

    /** False when the centre or the point is missing. */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null) {
            return false;
        }
        return CoordUtil.getDistance(CoordUtil.ll2point(center), CoordUtil.ll2point(point)) <= radius;
    }
}
