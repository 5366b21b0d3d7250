/*
 * Supplies the Parcelable.Creator that Android's Parcel machinery calls to rebuild
 * SuggestionResult objects and to allocate arrays of them. The raw interface methods
 * createFromParcel and newArray forward to the typed helpers newResult and newResultArray. The
 * actual unmarshalling therefore happens in the SuggestionResult constructor that takes a Parcel.
 */
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

/**
 * Package-private and final with no fields, so a single instance can serve every read of a
 * SuggestionResult from a parcel.
 */
final class SuggestionResultCreator
  implements Parcelable.Creator
{
  SuggestionResultCreator()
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
   * The SuggestionResult(Parcel) constructor does all the reading, so the parcel must be
   * positioned at the start of a SuggestionResult written in the matching layout.
   */
  public SuggestionResult newResult(Parcel parcel)
  {
    return new SuggestionResult(parcel);
  }

  /**
   * Produces an array of nulls for the framework to fill, e.g. size 2 gives two null slots; a
   * negative size throws NegativeArraySizeException.
   */
  public SuggestionResult[] newResultArray(int size)
  {
    return new SuggestionResult[size];
  }

  /**
   * Declared as returning Object because the Creator interface is used raw; the typed work is in
   * newResult.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return newResult(parcel);
  }

  /**
   * The SuggestionResult[] is returned as Object[] through array covariance, so it can be cast
   * back to its real type.
   */
  @Override
  public Object[] newArray(int size)
  {
    return newResultArray(size);
  }
}
