/* Stand-in for the Baidu map SDK's MapPoi: a point of interest of the base map; this map shows none, so onMapPoiClick is never called. */
package com.baidu.mapapi.map;

public final class MapPoi {
}
