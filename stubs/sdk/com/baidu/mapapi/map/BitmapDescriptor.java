/* Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or an info window, kept as a resource id or as a view. */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
