/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's position). The position comes
 * from the system property "baidu.location", read each time a fix is given:
 *     baidu.location = "latitude,longitude"            e.g. "36.084271,120.421395"
 *     baidu.location = "latitude,longitude,address"
 * in degrees as the map uses them (bd09ll; the coordinate type asked for is not converted). Without
 * an address the fix's address is the point written as "latitude,longitude" (6 decimals), as
 * GeoCoder gives it. While the property is unset or not of that form there is no fix, and the
 * listeners are not called. After start() the first fix comes at once on the main thread, then one
 * every scan span (setScanSpan, if at least 1000 ms) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";
    private static final float RADIUS = 10.0f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(fixTask);
        started = true;
        LocationService.isServing = true;
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        LocationService.isServing = false;
        handler.removeCallbacks(fixTask);
    }

    private static BDLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String address = parts.length == 3 ? parts[2].trim()
                : String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        return new BDLocation(latitude, longitude, RADIUS, address);
    }
}
