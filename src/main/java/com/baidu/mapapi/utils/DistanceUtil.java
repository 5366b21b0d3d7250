/*
 * Measures the distance between two LatLng positions by projecting each with CoordUtil.ll2point
 * and passing the two points to CoordUtil.getDistance. A result of -1 means no distance could be
 * computed. AreaUtil.calculateArea treats such a result as invalid by accepting only values above
 * 0.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.Point;
import com.dodola.rocoo.Hack;

public class DistanceUtil
{
  public DistanceUtil()
  {
    // Never runs; only keeps a reference to Hack.class.
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  public static double getDistance(LatLng from, LatLng to)
  {
    // -1 cannot be a real distance, so it serves as the failure marker; callers must check for it
    // before using the value as a length.
    double distance = -1.0D;
    if ((from != null) && (to != null))
    {
      // Both positions are projected first because CoordUtil.getDistance takes Point values, not
      // latitude and longitude; either projection returning null leaves the -1 in place.
      Point fromPoint = CoordUtil.ll2point(from);
      Point toPoint = CoordUtil.ll2point(to);
      if ((fromPoint != null) && (toPoint != null))
        distance = CoordUtil.getDistance(fromPoint, toPoint);
    }
    return distance;
  }
}
