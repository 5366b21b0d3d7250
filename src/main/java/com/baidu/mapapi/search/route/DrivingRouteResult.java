/*
 * Holds the result of a driving route search: a list of route lines, taxi information and address
 * suggestions, on top of the status kept by SearchResult. Code in this package builds an instance
 * with one of the package-private constructors and fills it through the setters, and callers read
 * it through the public getters. The object moves between components as a Parcelable:
 * writeToParcel writes the route lines, taxi info and suggestion info in that order, and the
 * Parcel constructor reads them back in the same order, so the two must always change together.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.List;

public final class DrivingRouteResult
  extends SearchResult
  implements Parcelable
{
  /**
   * Parcelable.Creator that Android looks up by this exact public static name when it rebuilds the
   * object from a Parcel.
   */
  public static final Parcelable.Creator<DrivingRouteResult> CREATOR = new DrivingRouteResultCreator();
  /**
   * Null until set by setRouteLines or filled by the Parcel constructor, which always leaves a
   * non-null list.
   */
  private List<DrivingRouteLine> routeLines;
  /**
   * Within this class, only the Parcel constructor assigns this field, so an instance built by the
   * other constructors reports null taxi info.
   */
  private TaxiInfo taxiInfo;
  /**
   * Optional suggestions; writeParcelable accepts null here, and readParcelable returns null for
   * it on the way back.
   */
  private SuggestAddrInfo suggestAddrInfo;
  
  /**
   * Leaves every field null and keeps SearchResult's default state, for package code that fills
   * the result step by step through the setters.
   */
  DrivingRouteResult()
  {
    // Never-taken branches referencing Hack keep the class resolvable for hotfix patching.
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
   * Records the search status through SearchResult, for example when a failed search returns no
   * routes, while all three fields stay null.
   */
  DrivingRouteResult(SearchResult.ERRORNO errno)
  {
    super(errno);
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
   * Reads the fields in the same order writeToParcel writes them: typed route list first, then
   * taxi info, then suggestion info; reordering either side would make each read take another
   * field's bytes. SearchResult's no-argument constructor runs implicitly, so nothing from the
   * superclass is read here.
   */
  protected DrivingRouteResult(Parcel parcel)
  {
    // A new empty list is needed because readTypedList appends into an existing list rather than
    // creating one; this also leaves a non-null list when the writer's list was null.
    this.routeLines = new ArrayList();
    parcel.readTypedList(this.routeLines, DrivingRouteLine.CREATOR);
    // Each nested object is read with its own class loader so its Creator can be found when the
    // default loader cannot see the SDK classes.
    this.taxiInfo = ((TaxiInfo)parcel.readParcelable(
      TaxiInfo.class.getClassLoader()));
    this.suggestAddrInfo = ((SuggestAddrInfo)parcel.readParcelable(
      SuggestAddrInfo.class.getClassLoader()));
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
  
  void setSuggestAddrInfo(SuggestAddrInfo paramSuggestAddrInfo)
  {
    // Stores the reference as given, so later changes to the argument show up through
    // getSuggestAddrInfo.
    this.suggestAddrInfo = paramSuggestAddrInfo;
  }
  
  void setRouteLines(List<DrivingRouteLine> routeLines)
  {
    // Keeps the caller's list itself, not a copy; a null list is allowed and is written to a
    // Parcel as an empty-list marker.
    this.routeLines = routeLines;
  }
  
  @Override
  public int describeContents()
  {
    // Zero means none of this object's own marshalled data needs special handling such as file
    // descriptors.
    return 0;
  }
  
  public List<DrivingRouteLine> getRouteLines()
  {
    // Returns the internal list directly, so changes made by the caller alter this result; it may
    // be null when the object was built without a Parcel and the setter was never called.
    return this.routeLines;
  }
  
  public SuggestAddrInfo getSuggestAddrInfo()
  {
    return this.suggestAddrInfo;
  }
  
  public TaxiInfo getTaxiInfo()
  {
    return this.taxiInfo;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Write order must match the Parcel constructor: list, taxi info, suggestion info.
    paramParcel.writeTypedList(this.routeLines);
    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, passed on to the nested object's own
    // writeToParcel.
    paramParcel.writeParcelable(this.taxiInfo, 1);
    paramParcel.writeParcelable(this.suggestAddrInfo, 1);
  }
}
