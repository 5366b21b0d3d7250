/*
 * Wraps a single Android Bundle so it can be passed through a Parcel. A caller builds the item,
 * stores a bundle with setBundle, and the platform then calls writeToParcel, which flattens that
 * bundle and nothing else. Rebuilding an item from parcel data goes through the static CREATOR.
 * The constructor sets no state, so the bundle stays null until it is set.
 */
package com.baidu.mapapi.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

public class ParcelItem implements Parcelable {
    /**
     * Android looks up this public static field by the exact name CREATOR when it turns parcel
     * data back into a ParcelItem, so renaming it or changing its type breaks unparceling of this
     * class.
     */
    public static final Parcelable.Creator<ParcelItem> CREATOR = new ParcelItemCreator();
    /**
     * This is the item's only state and the only thing writeToParcel writes. It is null until
     * setBundle is called.
     */
    private Bundle bundle;

    /**
     * Leaves the bundle null. Every statement below sits in a branch whose condition is false.
     */
    public ParcelItem() {
        // Never runs; only keeps a reference to Hack in this class.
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
     * Returns the stored reference itself, so edits to the returned Bundle change what a later
     * writeToParcel writes.
     */
    public Bundle getBundle() {
        return this.bundle;
    }

    /**
     * Replaces the held bundle without copying it. Passing null clears it.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Only the bundle is written, so any reader of this parcel data must read exactly one
        // bundle at this position. Parcel.writeBundle also accepts null, so an item whose bundle
        // was never set can still be written.
        dest.writeBundle(this.bundle);
    }
}
