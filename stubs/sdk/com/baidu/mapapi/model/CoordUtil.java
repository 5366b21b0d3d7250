/*
 * Stand-in for the Baidu map SDK's CoordUtil: converts between degrees and a spherical Mercator
 * plane (earth radius 6378137 m, positions in metres) and measures the great-circle distance in
 * metres between two plane points.
 */
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.model.inner.Point;

public class CoordUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    public static Point ll2point(LatLng latLng) {
        double x = EARTH_RADIUS * Math.toRadians(latLng.longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public static LatLng mc2ll(GeoPoint geoPoint) {
        return toLatLng(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
    }

    public static double getDistance(Point from, Point to) {
        LatLng a = toLatLng(from.x, from.y);
        LatLng b = toLatLng(to.x, to.y);
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static LatLng toLatLng(double x, double y) {
        double longitude = Math.toDegrees(x / EARTH_RADIUS);
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(latitude, longitude);
    }
}
