/*
 * Supplies the Parcelable.Creator that Android's Parcel machinery calls to rebuild
 * SuggestionResult.SuggestionInfo objects and to allocate arrays of them. The raw interface
 * methods createFromParcel and newArray forward to the typed helpers newInfo and newInfoArray. The
 * actual unmarshalling therefore happens in the SuggestionInfo constructor that takes a Parcel.
 */
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

/**
 * Package-private and final, so only code in this package can create it; it keeps no state, so one
 * instance can serve every read.
 */
final class SuggestionInfoCreator
  implements Parcelable.Creator
{
  SuggestionInfoCreator()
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
   * Reading happens inside the SuggestionInfo(Parcel) constructor, so the parcel's read position
   * advances by whatever that constructor consumes; the caller must hand over a parcel positioned
   * at a SuggestionInfo.
   */
  public SuggestionResult.SuggestionInfo newInfo(Parcel parcel)
  {
    return new SuggestionResult.SuggestionInfo(parcel);
  }

  /**
   * Returns an array of nulls of the given length, e.g. size 3 gives three null slots; a negative
   * size throws NegativeArraySizeException.
   */
  public SuggestionResult.SuggestionInfo[] newInfoArray(int size)
  {
    return new SuggestionResult.SuggestionInfo[size];
  }

  /**
   * The interface is used raw, so the return type is Object; the typed newInfo does the work.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return newInfo(parcel);
  }

  /**
   * Returns a SuggestionInfo[] as Object[], which array covariance allows, so callers may cast it
   * back to the typed array.
   */
  @Override
  public Object[] newArray(int size)
  {
    return newInfoArray(size);
  }
}
