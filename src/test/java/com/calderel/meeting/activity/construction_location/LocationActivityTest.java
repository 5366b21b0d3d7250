/*
 * Drives the project map screen as different logged-in users. Each test fakes a location, logs in,
 * builds the activity and waits for markers to arrive, since they load asynchronously. It then
 * acts through the options menu, popup rows and search screens, and checks marker titles and the
 * map centre. Static helpers read markers, click popup rows, flatten list rows to text, and run a
 * started search screen through to its result, which they feed back to the map.
 * StopOrStartLogActivityTest reuses texts, and every test logs out afterwards so the next one
 * starts without a session.
 */
package com.calderel.meeting.activity.construction_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.AppHost;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.activity.corp_supervisor.CorpSearchActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @After
    public void tearDown() {
        JMessageClient.logout();
    }

    /** Logs in and opens the project map at a position, as the main screen's shortcut does. */
    static LocationActivity openMap(String phone, String password, String position) throws Exception {
        // The position is a "lat,lng" string set as a system property before the activity is
        // built, so the screen's first location request already sees it. For example,
        // "36.0675,120.3830" is the centre the first test expects back as the map target.
        System.setProperty(LocationClient.LOCATION_PROPERTY, position);
        AppHost.login(phone, password);
        // Drops activities started during login, so the next started activity the tests read is
        // one the map itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(LocationActivity.class).setup().get();
    }

    /**
     * Reads the BaiduMap from the layout's MapView, so every helper works on the same map the
     * activity draws on.
     */
    static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Titles keep the order getMarkers returns. Tests compare this list's toString, so that order
     * matters wherever a whole list is asserted.
     */
    static List<String> titles(BaiduMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    static Marker marker(BaiduMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        // Listing the titles the map does hold makes a missing marker show what was there instead.
        throw new AssertionError("no marker " + title + " in " + titles(map));
    }

    static void popup(int id) {
        // Uses the most recently shown popup window, so it must be called right after the menu
        // click that opens the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /** The texts of a list's rows, each row's TextViews joined by "|". */
    static List<String> rows(RecyclerView list) {
        // The RecyclerView binds view holders only after measure and layout. Without them
        // findViewHolderForAdapterPosition returns null, and the 4000-pixel height lets the short
        // result lists bind every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    /**
     * A TextView gives its text, and a group joins its children's texts with "|" while skipping
     * empty ones. Children "A", "" and "B" give "A|B", and any other view gives "". Unlike
     * BidsTest.text, this includes hidden TextViews.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            b.append(b.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** Runs the search screen the map started, picks the row holding the text, and hands the result back. */
    private static Activity search(LocationActivity map, int field, String text, String pick) throws Exception {
        // The map starts its search for a result. The component class decides which screen to
        // build: SearchTitleActivity if it matches, otherwise CorpSearchActivity.
        Intent intent = shadowOf(map).getNextStartedActivityForResult().intent;
        Class<? extends Activity> screen = SearchTitleActivity.class.getName().equals(intent.getComponent().getClassName())
                ? SearchTitleActivity.class : CorpSearchActivity.class;
        // Building the search screen from the map's own intent gives it the same extras the map
        // sent.
        Activity search = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) search.findViewById(field)).setText(text);
        search.findViewById(R.id.btn_search_mark).performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_task_list);
        // Either rows or a toast ends the wait, so an empty result also returns here instead of
        // hanging.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        // With no pick, the search screen is returned still open, so the caller can read its toast
        // or run another query on it.
        if (pick == null) {
            return search;
        }
        // indexOf needs an exact match with a row's joined text. A pick that is absent gives -1,
        // and the next line then fails.
        int row = rows(list).indexOf(pick);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Delivers the search screen's result intent to the map under the original request intent,
        // as finishing the screen would.
        shadowOf(map).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        return search;
    }

    @Test
    public void aManagerSeesTheProjectsNearbyAndAMarkerOpensTheProjectFile() throws Exception {
        LocationActivity activity = openMap("13800000001", "jg123456", "36.0675,120.3830");
        BaiduMap map = map(activity);
        AppHost.waitUntil(() -> !map.getMarkers().isEmpty());
        assertEquals("[海岸花园三期住宅楼]", titles(map).toString());
        // The camera centres on the faked location passed to openMap.
        assertEquals(36.0675, map.getMapStatus().target.latitude, 1e-6);

        map.performMarkerClick(marker(map, "海岸花园三期住宅楼"));
        // The info window appears after the marker click. Clicking it opens the project file,
        // keyed by the project's id in Key_guid.
        map.performInfoWindowClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobSiteRemakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PRJ-0001", next.getStringExtra("Key_guid"));
    }

    @Test
    public void theManagersMenuShowsAllProjectsTheDistrictCountsAndSearchesByNameOrCompany() throws Exception {
        LocationActivity activity = openMap("13800000001", "jg123456", "36.3000,120.4000");
        BaiduMap map = map(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_item_report);
        popup(R.id.ll_search_all);
        // At least three markers, because more may still be arriving. containsAll then ignores
        // their order.
        AppHost.waitUntil(() -> map.getMarkers().size() >= 3);
        assertTrue(titles(map).containsAll(java.util.Arrays.asList("海岸花园三期住宅楼", "青石路市政道路改造工程", "李沧区文化中心")));

        // 当前地区: one marker per district, titled with its code and showing its name and count
        shadowOf(activity).clickMenuItem(R.id.menu_item_report);
        popup(R.id.ll_search_area);
        AppHost.waitUntil(() -> titles(map).contains("370213"));
        // The marker icon keeps the view it was drawn from in a private field named view.
        // Reflection lets the test read that view's label text.
        Field view = BitmapDescriptor.class.getDeclaredField("view");
        view.setAccessible(true);
        Marker licang = marker(map, "370213");
        assertTrue(texts((View) view.get(licang.getIcon())).startsWith("李沧区("));
        // Clicking a district marker replaces the map's markers with that district's projects.
        map.performMarkerClick(licang);
        AppHost.waitUntil(() -> titles(map).contains("李沧区文化中心"));
        assertEquals("[李沧区文化中心]", titles(map).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_item_report);
        popup(R.id.ll_search_addr);
        search(activity, R.id.et_pro_name, "市政道路", "青石路市政道路改造工程");
        assertEquals("[青石路市政道路改造工程]", titles(map).toString());
        // After a picked search result, the camera moves to that project, here latitude 36.0880.
        assertEquals(36.0880, map.getMapStatus().target.latitude, 1e-6);

        shadowOf(activity).clickMenuItem(R.id.menu_item_report);
        popup(R.id.ll_search_company);
        search(activity, R.id.et_pro_company, "海岸建设", "李沧区文化中心");
        assertEquals("[李沧区文化中心]", titles(map).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_item_report);
        popup(R.id.ll_search_addr);
        // A null pick keeps this search screen open, so a second query runs on the same screen.
        Activity search = search(activity, R.id.et_pro_name, "市政道路", null);
        // Reset so the wait below sees only the toast caused by the new query.
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.et_pro_name)).setText("不存在的工程");
        search.findViewById(R.id.btn_search_mark).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败,没有符合条件的项目", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_task_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCompanyUserSeesTheCompanysProjectsAndSearchesThem() throws Exception {
        LocationActivity activity = openMap("13800000002", "xm123456", "36.0675,120.3830");
        BaiduMap map = map(activity);
        AppHost.waitUntil(() -> map.getMarkers().size() >= 2);
        // A company user's map starts with that company's projects only, here two of them in this
        // order.
        assertEquals("[海岸花园三期住宅楼, 李沧区文化中心]", titles(map).toString());

        // This menu item starts the company search directly, without a popup.
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        search(activity, R.id.et_pro_company, "文化", "李沧区文化中心");
        assertEquals("[李沧区文化中心]", titles(map).toString());
        assertEquals(120.4330, map.getMapStatus().target.longitude, 1e-6);

        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        search(activity, R.id.et_pro_company, "市政道路", null);
        // The search helper returned as soon as this toast appeared, because the list stayed
        // empty.
        assertEquals("请求失败,没有符合条件的项目", ShadowToast.getTextOfLatestToast());
    }
}
