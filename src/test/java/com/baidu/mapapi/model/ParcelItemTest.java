/*
 * Checks that a ParcelItem written to a Parcel and read back through CREATOR keeps its Bundle's
 * contents.
 */
package com.baidu.mapapi.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelItemTest {

    @Test
    public void anItemComesBackFromAParcelWithItsBundle() {
        ParcelItem item = new ParcelItem();
        Bundle bundle = new Bundle();
        bundle.putString("name", "工地甲");
        item.setBundle(bundle);

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without this rewind the read would start past
        // the data.
        parcel.setDataPosition(0);
        assertEquals("工地甲", ParcelItem.CREATOR.createFromParcel(parcel).getBundle().getString("name"));
    }
}
