/*
 * Estimates the area of a latitude/longitude box from its north-east and south-west corners. It
 * builds a third corner, measures two edges with DistanceUtil.getDistance and multiplies them. The
 * result is 0 whenever either corner is null or either edge length is not positive.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.dodola.rocoo.Hack;

public class AreaUtil
{
  public AreaUtil()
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

  /**
   * The area is in the square of the unit DistanceUtil.getDistance returns, e.g. edges of 1000 and
   * 2000 give 2000000.
   */
  public static double calculateArea(LatLng northEast, LatLng southWest)
  {
    double area = 0.0D;
    if ((northEast != null) && (southWest != null))
    {
      // This corner shares the north-east latitude and the south-west longitude, so each measured
      // edge runs along one axis only.
      LatLng corner = new LatLng(northEast.latitude, southWest.longitude);
      // corner and southWest share a longitude, so width here is the north-south extent; height is
      // the east-west extent along the northern latitude. The product is the same either way.
      double width = DistanceUtil.getDistance(corner, southWest);
      double height = DistanceUtil.getDistance(northEast, corner);
      // getDistance returns -1 on null input or failed conversion and 0 for a zero-length edge;
      // this check keeps the area at 0 in all those cases rather than producing a negative or zero
      // product.
      if ((width > 0.0D) && (height > 0.0D))
        area = width * height;
    }
    return area;
  }
}
