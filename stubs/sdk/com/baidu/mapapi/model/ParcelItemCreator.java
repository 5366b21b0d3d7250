package com.baidu.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Baidu map SDK's creator of ParcelItem: reads back the one bundle that
 * ParcelItem.writeToParcel writes.
 */
class ParcelItemCreator implements Parcelable.Creator<ParcelItem> {

    @Override
    public ParcelItem createFromParcel(Parcel source) {
        ParcelItem item = new ParcelItem();
        item.setBundle(source.readBundle(ParcelItem.class.getClassLoader()));
        return item;
    }

    @Override
    public ParcelItem[] newArray(int size) {
        return new ParcelItem[size];
    }
}
