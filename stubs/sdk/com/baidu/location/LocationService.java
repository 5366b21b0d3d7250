/* Stand-in for the Baidu location SDK's location service: isServing is true while a LocationClient is started. */
package com.baidu.location;

public class LocationService {
    public static boolean isServing;
}
