/*
 * Holds the outcome of a transit route search: a list of TransitRouteLine candidates, optional
 * start and end address suggestions, and optional taxi information, on top of what SearchResult
 * keeps. Code in this package creates an instance, with or without an ERRORNO, and fills the three
 * fields through package-private setters; public callers only read them back. The object can be
 * sent through a Parcel. writeToParcel writes taxi info, then the route list, then the
 * suggestions, and the Parcel constructor reads them back in that same order, so the two must
 * always change together.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘路线规划检索结果
 */
public final class TransitRouteResult extends SearchResult implements Parcelable {

    /**
     * 返回的路线信息列表
     */
    private List<TransitRouteLine> routeLines;
    /**
     * 建议信息，包括起始地点建议，终点地点建议
     */
    private SuggestAddrInfo suggestAddrInfo;
    /**
     * 打车信息
     */
    private TaxiInfo taxiInfo;

    /**
     * Creates an empty result; all three fields stay null until the setters run. Every branch
     * below tests the same false value, so the superclass call is the only step with an effect.
     */
    TransitRouteResult(){
        super();
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes the error code to SearchResult and leaves route lines, suggestions and taxi info
     * null, so callers of the getters must expect null on this path.
     */
    TransitRouteResult(ERRORNO error){
        super(error);
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and a change of order would
     * misread every later field. Only these three fields come from the parcel; inherited state
     * comes from the implicit no-argument SearchResult constructor.
     */
    protected TransitRouteResult(Parcel in) {
        // The TaxiInfo class loader lets the Parcel resolve the concrete Parcelable class; a
        // taxiInfo written as null is read back as null.
        taxiInfo = in.readParcelable(TaxiInfo.class.getClassLoader());
        // readList appends into an existing list, so the list must exist first; a list written as
        // null reads back here as empty, not null.
        routeLines = new ArrayList<TransitRouteLine>();
        in.readList(routeLines, TransitRouteLine.class.getClassLoader());
        suggestAddrInfo = in.readParcelable(SuggestAddrInfo.class.getClassLoader());
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each setter stores the reference it is given, with no copy and no null check.
     */
    void setTaxiInfo(TaxiInfo taxiInfo){
        this.taxiInfo = taxiInfo;
    }

    void setSuggestAddrInfo(SuggestAddrInfo suggestAddrInfo){
        this.suggestAddrInfo = suggestAddrInfo;
    }
    /**
     * Because the list is kept as is, later changes to the caller's list appear in getRouteLines
     * and in what writeToParcel writes.
     */
    void setRouteLines(List<TransitRouteLine> routeLines) {

        this.routeLines = routeLines;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 返回搜索到的路线数据
     *
     * @return 换乘路线列表
     */
    public List<TransitRouteLine> getRouteLines() {

        // Returns the stored list itself, so changes by the caller change this result; it is null
        // if never set on the non-Parcel paths.
        return routeLines;
    }

    /**
     * 获取建议信息，包括起始、终点地点建议
     *
     * @return 建议信息
     */
    public SuggestAddrInfo getSuggestAddrInfo(){
        return suggestAddrInfo;
    }

    /**
     * 获取打车信息，若没有该信息，则为null
     *
     * @return 打车信息
     */
    public TaxiInfo getTaxiInfo(){
        return taxiInfo;
    }

    /**
     * Android finds this field by its exact name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<TransitRouteResult> CREATOR = new TransitRouteResultCreator();
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; each nested Parcelable gets a fixed value instead.
        dest.writeParcelable(taxiInfo, 1);
        // Each route line is written as a generic Parcel value, so every element must be a type
        // Parcel can write.
        dest.writeList(routeLines);
        dest.writeParcelable(suggestAddrInfo, 1);
    }
}
