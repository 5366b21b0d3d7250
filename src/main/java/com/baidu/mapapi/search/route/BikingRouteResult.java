/*
 * Holds the outcome of a cycling route search: a list of BikingRouteLine and optional
 * SuggestAddrInfo, added to the error state kept by SearchResult. Package-private setters fill it,
 * and public getters hand back the same references. It implements Parcelable: writeToParcel writes
 * the route list and then the suggestion, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. The write and read sides must therefore change together.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.SearchResult;
import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult implements Parcelable {

    /**
     * Null until setRouteLines runs, except after unparceling, where it is a new ArrayList that
     * may be empty.
     */
    private List<BikingRouteLine> routeLines;
    
    /**
     * May be null; writeParcelable and readParcelable both carry a null value through.
     */
    private SuggestAddrInfo suggestAddrInfo;
    
    /**
     * Package-private, so only code in this package attaches suggestions; a later call replaces
     * the earlier value.
     */
    void setSuggestAddrInfo(SuggestAddrInfo info){
        this.suggestAddrInfo = info;
    }
    
    /**
     * 获取建议检索信息
     * @return 检索结果的建议检索信息
     */
    public SuggestAddrInfo getSuggestAddrInfo(){
        return this.suggestAddrInfo;
    }

    void setRouteLines(List<BikingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    /**
     * 获取骑行线路结果
     * @return  骑行线路结果
     */
    public List<BikingRouteLine> getRouteLines() {
        // Returns the internal list itself, so a caller's changes to it show up in this result and
        // in a later writeToParcel.
        return routeLines;
    }

    /**
     * Passes the error code to SearchResult and leaves routeLines and suggestAddrInfo null.
     */
    BikingRouteResult(ERRORNO error) {
        super(error);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }
    
    BikingRouteResult(){
        super();if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected BikingRouteResult(Parcel in) {
        super();
        // readList appends into an existing list, so a fresh ArrayList must exist before the call.
        // The BikingRouteLine class loader lets the parcel resolve that type while rebuilding the
        // elements.
        routeLines = new ArrayList<BikingRouteLine>();
        in.readList(routeLines, BikingRouteLine.class.getClassLoader());
        // Must come after the list read to mirror writeToParcel; any other order would misalign
        // the parcel data.
        suggestAddrInfo = in.readParcelable(SuggestAddrInfo.class.getClassLoader());
        if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout, list first and then suggestion, matching the
        // Parcel constructor.
        dest.writeList(routeLines);
        dest.writeParcelable(suggestAddrInfo, 1);
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparceling, so it cannot
     * be renamed.
     */
    public static final Parcelable.Creator<BikingRouteResult> CREATOR = new Parcelable.Creator<BikingRouteResult>() {
        @Override
        public BikingRouteResult createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor so the reading logic lives in one place.
            return new BikingRouteResult(in);
        }

        @Override
        public BikingRouteResult[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new BikingRouteResult[size];
        }
    };
}
