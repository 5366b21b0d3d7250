package com.baidu.mapapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.location.region.ChinaRegion;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first commit's Baidu geometry classes: distance, area and the China region test. */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

    @Test
    public void distanceAndAreaAreMeasuredOnTheGround() {
        // 0.01 degree of latitude is about 1112 m
        assertEquals(1112, DistanceUtil.getDistance(new LatLng(36.06, 120.38), new LatLng(36.07, 120.38)), 12);
        assertEquals(-1, DistanceUtil.getDistance(null, new LatLng(36.07, 120.38)), 0);

        // a box of 0.01 x 0.01 degree at 36 N: 1112 m high, 900 m wide
        double area = AreaUtil.calculateArea(new LatLng(36.07, 120.39), new LatLng(36.06, 120.38));
        assertEquals(1112 * 900, area, 1112 * 900 * 0.02);
        assertEquals(0, AreaUtil.calculateArea(new LatLng(36.07, 120.39), null), 0);
    }

    @Test
    public void chinaRegionTellsPointsInsideFromPointsOutside() {
        ChinaRegion china = ChinaRegion.getInstance();
        assertTrue(china.containsPoint(120.38, 36.07));   // Qingdao
        assertTrue(china.containsPoint(87.62, 43.83));    // Urumqi
        assertFalse(china.containsPoint(139.69, 35.69));  // Tokyo
        assertFalse(china.containsPoint(-74.0, 40.7));    // New York
    }
}
