/*
 * Stand-in for the Baidu map SDK's GeoCoder (an address search service). There is no address data
 * here: a reverse geocode answers from the point itself, its address being the point written as
 * "latitude,longitude" (6 decimals), and a geocode finds a point only when the address is written
 * that way; any other address gives RESULT_NOT_FOUND. Answers reach the listener on the main
 * thread, after the call returns.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        if (location == null) {
            return false;
        }
        final String address = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(location, address));
                }
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        final String address = option.address;
        if (address == null) {
            return false;
        }
        LatLng point = null;
        String[] parts = address.split(",");
        if (parts.length == 2) {
            try {
                point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                point = null;
            }
        }
        final GeoCodeResult result = point == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, address)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point, address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
