package com.baidu.location.region;

/**
 * Stand-in for the Baidu location SDK's region query interface, which ChinaRegion implements: whether a
 * point (longitude, latitude) lies inside the region.
 */
public interface RegionQuery {

    boolean containsPoint(double longitude, double latitude);
}
