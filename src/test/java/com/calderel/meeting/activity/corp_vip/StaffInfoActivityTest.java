/*
 * Checks the staff map screen. With a position set through a system property and a user logged in,
 * the map gets one marker per employee. A full-name search narrows the markers to that person and
 * moves the map centre, while an unknown name only raises a toast. Tapping a marker and then its
 * info window starts the detail screen with that employee's UserID. The detail helper waits for
 * either the loaded name or a toast, so it serves both the found case and the missing case.
 */
package com.calderel.meeting.activity.corp_vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffInfoActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /**
     * Marker titles are kept in the map's order, so the whole set can be compared as one string.
     */
    private static List<String> titles(BaiduMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static StaffInfoDetailActivity detail(Intent intent) throws Exception {
        // Resetting first means the wait below ends on a toast from this detail screen, not on one
        // left over from the map.
        ShadowToast.reset();
        StaffInfoDetailActivity detail = Robolectric.buildActivity(StaffInfoDetailActivity.class, intent).setup().get();
        // The wait ends as soon as a name is shown or any toast appears, which covers both an
        // employee that exists and one that does not.
        AppHost.waitUntil(() -> ((TextView) detail.findViewById(R.id.PersonName)).getText().length() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    @Test
    public void theStaffMapShowsEmployeesSearchesAFullNameAndOpensTheirDetails() throws Exception {
        // The position must be set before the activity is built. It is written as latitude then
        // longitude.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "36.0700,120.3900");
        AppHost.login("13800000002", "xm123456");
        StaffInfoActivity staff = Robolectric.buildActivity(StaffInfoActivity.class).setup().get();
        BaiduMap map = ((MapView) staff.findViewById(R.id.bmapView)).getMap();
        AppHost.waitUntil(() -> !map.getMarkers().isEmpty());
        // One expected title is a prefix of another, so the search below must match whole names.
        assertEquals("[李晓梅, 陈光明, 陈光]", titles(map).toString());

        SearchView search = (SearchView) staff.findViewById(R.id.sv);
        search.setQuery("李晓梅", false);
        assertEquals("[李晓梅]", titles(map).toString());
        // An exact match leaves one marker and centres the map on that employee's longitude,
        // checked to within 1e-6.
        assertEquals(120.3826, map.getMapStatus().target.longitude, 1e-6);
        search.setQuery("王五", false);
        assertEquals("姓名不完整或暂无此人", ShadowToast.getTextOfLatestToast());
        // The markers left after the failed search are not relied on, so the full name is searched
        // again before the marker click.
        search.setQuery("李晓梅", false);

        map.performMarkerClick(map.getMarkers().get(0));
        map.performInfoWindowClick();
        Intent next = shadowOf(staff).getNextStartedActivity();
        // The info window passes the employee's id as a String extra.
        assertEquals("2", next.getStringExtra("UserID"));
        StaffInfoDetailActivity detail = detail(next);
        assertEquals("李晓梅", ((TextView) detail.findViewById(R.id.PersonName)).getText().toString());
        assertEquals("13800000002", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        assertEquals("市南区香港中路100号", ((TextView) detail.findViewById(R.id.address)).getText().toString());

        // An id with no employee gives only a toast, and the name field stays empty.
        detail(new Intent().putExtra("UserID", "99"));
        assertEquals("暂无该员工信息", ShadowToast.getTextOfLatestToast());
    }
}
