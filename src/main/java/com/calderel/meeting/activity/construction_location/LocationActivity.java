/*
 * Shows construction projects as markers on a Baidu map around the device's position, loading them
 * from the server with Volley JSON POST requests. onCreate sets up views, then the map, then the
 * location client, in that order. A user whose Users_Kind is not "1" gets the company's projects
 * at once. Any other user gets nearby projects when the first location fix arrives. Every loader
 * replaces workMarks on a Code of "200" and draws them through addWorkMarkers, which picks an icon
 * by ColorState. Marker taps are routed by rotation and icon, and a long-press reverse-geocodes a
 * point so a new intervention project can be added there.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.SearchTitleActivity;
import com.calderel.meeting.activity.corp_supervisor.CorpSearchActivity;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.AreaInfo;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WorkMark;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DensityUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.mview.SearchPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the geocoder's callbacks, so a long-press on the map comes back here as a
 * reverse-geocode result.
 */
public class LocationActivity extends BaseAppCompatActivity implements OnGetGeoCoderResultListener {

    private static final String TAG = LocationActivity.class.getSimpleName();
    MapView mapView;
    BaiduMap baiduMap;
    Toolbar toolbar;
    LocationClient locationClient;
    ProgressDialog progressDialog;
    /**
     * Registered with locationClient in initLocation and called again on each periodic fix,
     * because the scan span is set to 1000 ms.
     */
    public LocationListener locationListener;
    private MyLocationConfiguration.LocationMode locationMode;
    private GeoCoder geoCoder;
    /**
     * Written by addMarkerByColor and addAreaMarkers, and read right after each call by
     * addWorkMarkers and setMarkerTitle, so it serves as the return channel of the last overlay
     * added.
     */
    private Marker currentMarker;// 当前marker
    /**
     * The one green marker placed by long-press geocoding; it is set back to null whenever the map
     * is cleared, so the next result adds a fresh overlay instead of moving one that was removed.
     */
    private Marker reverseMarker;
    /**
     * Set only on the first location fix; until then moveToCurrentArea does nothing.
     */
    private LatLng currentLatLng;
    /**
     * True until the first fix, which centres the map once; later fixes move only the location dot
     * and not the camera.
     */
    boolean followLocation = true;
    /**
     * While true, the next location fix starts one loadProjectsByPoint and sets it back to false;
     * onCreate turns it off for users whose Users_Kind is not "1", and the "current project" popup
     * item turns it on again.
     */
    boolean markByPoint = true;
    boolean isReady = false;
    private double[][] defaultCoords = {
            {36.084271, 120.421395},
            {36.075892, 120.428678},
            {36.083425, 120.422652},
    };
    /**
     * Replaced as a whole by each successful load; addWorkMarkers draws from it and
     * findKeyGuidByTitle searches it.
     */
    private ArrayList<WorkMark> workMarks = new ArrayList<>();
    private ArrayList<AreaInfo> areaInfos = new ArrayList<>();
    /**
     * Grows with every project marker drawn and is not emptied when the map is cleared; onDestroy
     * sets it to null.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The marker click handler compares a marker's icon with these fields by reference (==), so
     * which action a tap takes depends on these exact objects.
     */
    private BitmapDescriptor redIcon = BitmapDescriptorFactory.fromResource(R.mipmap.red);
    private BitmapDescriptor yellowIcon = BitmapDescriptorFactory.fromResource(R.mipmap.yellow);

    private BitmapDescriptor greenIcon = BitmapDescriptorFactory.fromResource(R.mipmap.green);
    private BitmapDescriptor blackIcon = BitmapDescriptorFactory.fromResource(R.mipmap.black);
    private BitmapDescriptor redBlackIcon = BitmapDescriptorFactory.fromResource(R.mipmap.red_black);
    private InfoWindow infoWindow;
    /**
     * Taken from the session in onCreate; Users_Kind chooses both the first load and the options
     * menu.
     */
    private User user;

    /**
     * Key of the project last picked through a search result; findKeyGuidByTitle falls back to it
     * when no loaded project name matches a marker title.
     */
    private String keyGuid;
    private int screenHeight;
    /**
     * Width in pixels, used as the width of the search popup.
     */
    private int screenWidth;
    private View menuView;
    private SearchPopupWindow menuPopupWindow;
    /**
     * Set to true by each loader before its request and to false in onStop; addWorkMarkers draws
     * nothing while it is false, so a response that arrives after the activity has stopped leaves
     * the map as it is.
     */
    private boolean isActive = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initMap reads mapView found by initViews, and initLocation and the
        // listener setters use the baiduMap that initMap fetched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        user = SessionManager.getInstance().getUser();
        Log.i(TAG, user.toString());
        initViews();
        initMap();
        initLocation();
        //获取该公司的所有项目信息
        if (!user.Users_Kind.equals("1")) {
            // Stops the first location fix from also loading nearby projects on top of the
            // company's list.
            markByPoint = false;
            loadProjectsByCorpCode();
            if (menuView != null)
                menuView.setVisibility(View.GONE);
        }
        // Registered after initMap because both setters act on baiduMap.
        setMarkerClickListener();
        setMapListeners();
    }

    /**
     * Posts the user's organization as CorpCode and draws the returned projects; a non-"200" Code
     * shows the server's Msg, and a network failure shows a generic error toast.
     */
    private void loadProjectsByCorpCode() {
        isActive = true;
        JSONObject params = new JSONObject();
        try {
            // A JSONException here is only printed, so the request still goes out with whatever
            // params holds.
            params.put("CorpCode", user.Users_Organization);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, params.toString());
        String url = "http://203.0.113.23/app/work/GetProjectListByCorpCode.ashx";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            // If Code or Msg is missing, getString throws, code stays "", and the
                            // response falls to the toast branch.
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // The parser's list replaces the previous projects before drawing, so
                            // later title lookups search only this response.
                            workMarks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                            Log.e(TAG, "target-->>" + workMarks.toString());
                            addWorkMarkers();
                        } else {
                            Toast.makeText(LocationActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(LocationActivity.this, "网络错误", Toast.LENGTH_LONG).show();

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends an explicit JSON content type with the POST body.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // The retry policy above allows a 60-second timeout, one retry and a backoff multiplier of
        // 1.0, so a failure can take up to about two minutes to reach the error listener.
        RequestQueueManager.getInstance().addToRequestQueue(req);
    }

    private void initMap() {
        // 地图初始化
        // 普通地图
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // mapView must already be set by initViews, or this call fails.
        baiduMap = mapView.getMap();

    }

    /**
     * 显示menu list window
     */
    private void showMenuWindow() {
        Log.i(TAG, "popMethodWindow: ");
        if (menuPopupWindow == null) {
            LocationActivity.PopupClickListener clickListener = new LocationActivity.PopupClickListener();
            menuPopupWindow = new SearchPopupWindow(this, clickListener, screenWidth, DensityUtil.dpToPx(180.0f));

            // Dismisses the popup once it loses focus, so a tap elsewhere closes it.
            menuPopupWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        menuPopupWindow.dismiss();
                    }
                }
            });
        }
        // Made focusable before showing, so the focus listener above can fire and the item clicks
        // reach PopupClickListener.
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.showAsDropDown(toolbar, 0, 0);
        menuPopupWindow.update();

    }

    /**
     * 移动到当前区域
     */
    private void moveToCurrentArea() {
        if (currentLatLng != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLatLng).zoom(14f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            loadAreaInfo();
        }
    }

    /**
     * 清除当前地图上的标记
     */
    void clearMap() {
        // clear() removes every overlay, including reverseMarker, so its reference is dropped too;
        // currentMarker and the markers list are left as they are.
        baiduMap.clear();
        reverseMarker = null;
    }

    private void setMapListeners() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A plain tap only closes any open info window.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
                Log.e(TAG, "地图长按坐标 " + latLng.latitude + " " + latLng.longitude);
                // The address comes back asynchronously in onGetReverseGeoCodeResult, which places
                // the green marker.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
    }

    /**
     * Asks before opening InterventionActivity with the point and address; request code 0 makes
     * onActivityResult reload the full area list when that screen returns, whatever its result
     * code.
     */
    void showAddProjectDialog(final LatLng latLng, final String address) {
        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setMessage("是否在 " + address + " 增加提前介入项目?")
                .setNegativeButton("取消", null)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(LocationActivity.this, InterventionActivity.class);
                        intent.putExtra("latitude", latLng.latitude);
                        intent.putExtra("longitude", latLng.longitude);
                        intent.putExtra("position", address);
                        startActivityForResult(intent, 0);
                    }
                }).show();
    }

    /**
     * 把每个标记的监听都设置成这个方法
     */
    private void setMarkerClickListener() {
        // Area markers are told apart by rotation 1.0, set in addAreaMarkers; all other markers
        // open an info window whose click action depends on the icon.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Button button = new Button(getApplicationContext());
                button.setBackgroundResource(R.mipmap.xiangmu_bk);
                // Example: tapping an area marker whose title is its area code zooms to 15 on it,
                // clears the map and loads that area's projects with the trimmed title as
                // areacode.
                if (marker.getRotate() == 1.0f) {
                    LatLng latLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(15f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    marker.remove();
                    clearMap();
                    loadProjectsByCity(marker.getTitle().trim());
                } else {
                    // Project and long-press markers get a button with the marker's title,
                    // rendered as the info window bitmap.
                    button.setTextColor(Color.BLACK);
                    button.setText(marker.getTitle());
                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            if (marker.getIcon() == greenIcon) {
                                // 新建提前介入项目
                                String address=marker.getTitle().substring(9);
                                showAddProjectDialog(marker.getPosition(),address);
                            } else if (marker.getIcon() == yellowIcon) {
                                // 打开提前介入详情 InterventionDetailActivity
                                String keyGuid = findKeyGuidByTitle(marker);
                                if (!TextUtils.isEmpty(keyGuid)) {
                                    openInterventionDetail(keyGuid);
                                }
                            } else {
                                // 打开JobSiteRemakeActivity
                                final String keyGuid = findKeyGuidByTitle(marker);

                                // No project matched and no searched key is stored, so only a
                                // toast is shown.
                                if (keyGuid == null || keyGuid.isEmpty()) {
                                    Toast.makeText(LocationActivity.this, "抱歉,暂无数据", Toast.LENGTH_LONG).show();
                                } else {
                                    Log.e(TAG, "keyGUid" + keyGuid);
                                    Intent intent = new Intent(LocationActivity.this, JobSiteRemakeActivity.class);
                                    intent.putExtra("Key_guid", keyGuid);
                                    startActivity(intent);
                                }
                            }
                        }
                    };
                    LatLng ll = marker.getPosition();
                    // Shows the info window at the marker position with a y offset of -47.
                    infoWindow = new InfoWindow(
                            BitmapDescriptorFactory.fromView(button), ll, -47, listener);
                    baiduMap.showInfoWindow(infoWindow);
                }
                // Returning true consumes the tap, so the map does not also treat it as a plain
                // click.
                return true;
            }
        });
    }

    private void initViews() {
        // Screen size is read here once; screenWidth later sizes the popup.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;
        screenWidth = metric.widthPixels;

        mapView = (MapView) findViewById(R.id.bmapView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; the title and setup run only when it exists.
        if (toolbar != null) {
            toolbar.setTitle("项目信息");
            setupToolbar(toolbar);
        }
    }

    private void initLocation() {
        // Turns on the location layer that setMyLocationData in LocationListener updates.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // 设置打开gps
        option.setOpenGps(true);
        option.setNeedDeviceDirect(true);
        // 设置坐标系
        option.setCoorType("bd09ll");
        // A 1000 ms scan span gives a fix about every second rather than a single one.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        geoCoder = GeoCoder.newInstance();
        // Results of both forward and reverse geocoding come back to this activity's two
        // callbacks.
        geoCoder.setOnGetGeoCodeResultListener(this);

        Log.e(TAG, "mLocClient is start");
    }


    /**
     * Sends fixed areacode and year values and draws one labelled marker per area; its Code and
     * error handling match the other loaders.
     */
    private void loadAreaInfo() {
        isActive = true;
        JSONObject params = new JSONObject();
        try {
            params.put("areacode", "370200");
            params.put("year", "2016");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, params.toString());
        String url = "http://203.0.113.23/app/Work/GetStandardCountByAreaAndYear.ashx";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            areaInfos = (ArrayList<AreaInfo>) JsonParser.parseAreaInfos(response.toString());
                            Log.e(TAG, areaInfos.toString());
                            // Area markers are added on top of whatever the map still shows;
                            // callers clear the map first.
                            addAreaMarkers();
                        } else {
                            Toast.makeText(LocationActivity.this, "请求失败:" + msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(LocationActivity.this, "网络错误", Toast.LENGTH_LONG).show();

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(req);
    }


    /**
     * 显示区域信息
     */
    private void addAreaMarkers() {

        // Entries with an empty PointY get no marker; PointY is used as latitude and PointX as
        // longitude.
        for (int i = 0; i < areaInfos.size(); i++) {
            if (!TextUtils.isEmpty(areaInfos.get(i).PointY)) {
                LatLng latLng = new LatLng(Double.parseDouble(areaInfos.get(i).PointY), Double.parseDouble(areaInfos.get(i).PointX));
                // Each area's title is rendered into an inflated view, and that view becomes the
                // marker's icon bitmap.
                View areaView = View.inflate(getApplication(), R.layout.item_areainfo, null);
                TextView textView = (TextView) areaView.findViewById(R.id.textView1);
                textView.setText(areaInfos.get(i).Title);
                BitmapDescriptor areaIcon = BitmapDescriptorFactory.fromView(areaView);
                // 自定义图标覆盖物需要设置的信息
                OverlayOptions option = new MarkerOptions().position(latLng).icon(areaIcon).zIndex(9).draggable(true);
                currentMarker = (Marker) baiduMap.addOverlay(option);
                // The area code is kept as the title so a tap can pass it to loadProjectsByCity.
                currentMarker.setTitle(areaInfos.get(i).Code);
                // 旋转角度1.0用于在点击时识别区域标记
                currentMarker.setRotate(1.0f);
            }
        }
    }

    /**
     * 显示项目信息
     */
    public synchronized void addWorkMarkers() {
        if (isActive)
            for (int i = 0; i < workMarks.size(); i++) {
                WorkMark workMark = workMarks.get(i);
                // PointY is read as latitude and PointX as longitude, the same as for area
                // markers.
                LatLng latLng = new LatLng(Double.parseDouble(workMark.PointY), Double.parseDouble(workMark.PointX));
                // addMarkerByColor sets currentMarker only for the three known ColorState values.
                // A project with any other value is skipped.
                currentMarker = null;
                addMarkerByColor(workMark, latLng);
                if (currentMarker == null)
                    continue;
                setMarkerTitle(workMark);
                currentMarker.setDraggable(false);
                // Only markers that were really added are titled, made non-draggable and kept in
                // the list.
                markers.add(currentMarker);
            }
    }

    /**
     * 根据项目名称设置标记的标题
     *
     * @param workMark 当前项目
     */
    private void setMarkerTitle(WorkMark workMark) {
        if (TextUtils.isEmpty(workMark.PrjName)) {
            currentMarker.setTitle("暂无标题");
        } else if (!TextUtils.isEmpty(workMark.ProAppState) && workMark.ProAppState.equals("2")) {
            currentMarker.setTitle(workMark.PrjName);
        } else if (!TextUtils.isEmpty(workMark.ProAppState) && workMark.ProAppState.equals("5")) {
            currentMarker.setTitle(workMark.PrjName);
        } else {
            currentMarker.setTitle(workMark.PrjName);
        }
    }


    /**
     * 根据预警等级设置标记颜色
     *
     * @param workMark 项目标记
     * @param latLng   标记坐标
     */
    private void addMarkerByColor(WorkMark workMark, LatLng latLng) {
        String value = workMark.ColorState;
        if ("0".equals(value)) {
            // 新建图标
            OverlayOptions option = new MarkerOptions().position(latLng).icon(redIcon).zIndex(9).draggable(false);
            currentMarker = (Marker) baiduMap.addOverlay(option);
        } else if ("0.5".equals(value)) {
            OverlayOptions option = new MarkerOptions().position(latLng).icon(redBlackIcon).zIndex(9).draggable(false);
            currentMarker = (Marker) baiduMap.addOverlay(option);
        } else if ("1".equals(value)) {
            OverlayOptions option = new MarkerOptions().position(latLng).icon(blackIcon).zIndex(9).draggable(false);
            currentMarker = (Marker) baiduMap.addOverlay(option);
        }
    }

    /**
     * 通过项目名称和标记上的标题找到该项目的keyGuid
     *
     * @param marker 项目标记
     * @return
     */
    private String findKeyGuidByTitle(Marker marker) {
        String con;
        for (int i = 0; i < workMarks.size(); i++) {
            // Containment, not equality: a title "Harbor Road Phase 2" matches a project named
            // "Harbor Road" listed before it, and an empty trimmed name matches every title.
            if (marker.getTitle().contains(workMarks.get(i).PrjName.trim())) {
                con = workMarks.get(i).KeyGUID;
                return con;
            }
        }
        if (keyGuid != null)
            return keyGuid;
        return null;
    }


    @Override
    protected void onPause() {
        // The map view needs the activity's pause and resume calls forwarded to it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Responses that arrive from now on are not drawn, because addWorkMarkers checks this
        // flag.
        isActive = false;
        super.onStop();
    }


    /**
     * Takes a View so it can act as a click handler; internal callers pass null.
     */
    public void clearOverlay(View view) {
        // currentMarker and reverseMarker are dropped too, because clear() removes the overlays
        // they refer to.
        baiduMap.clear();
        currentMarker = null;
        reverseMarker = null;
    }

    /**
     * Redraws the projects already in workMarks without a new request; nothing is drawn if the
     * activity has stopped.
     */
    public void resetOverlay(View view) {
        clearOverlay(null);
        addWorkMarkers();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates and the geocoder are released before the map view is destroyed.
        locationClient.stop();
        geoCoder.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Setting this to null is what makes LocationListener ignore fixes that arrive after
        // destruction.
        mapView = null;
        markers = null;
    }

    /**
     * Each fix moves the location dot; the first fix also centres the map, and a fix that comes
     * while markByPoint is set loads nearby projects.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mapView 销毁后不在处理新接收的位置
            if (bdLocation == null || mapView == null) {
                Log.e(TAG, "location==null");
                return;
            }
            if (markByPoint) {
                Log.e(TAG, "isMarkByPoint==true");
                markByPoint = false;
                Log.e(TAG, "当前经纬度" + bdLocation.getLongitude() + "   " + bdLocation.getLatitude());
                // Longitude goes as pointx and latitude as pointy, which matches reading PointX as
                // longitude when drawing.
                loadProjectsByPoint("" + bdLocation.getLongitude(), "" + bdLocation.getLatitude());
            }
            // Accuracy radius and device direction come with each fix, so the dot shows the error
            // circle and the heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // 首次定位时，将地图位置移动到当前位置
            if (followLocation) {
                followLocation = false;
                // Stored for moveToCurrentArea, which recenters on this first position and not on
                // later fixes.
                currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLatLng).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult ");

        if (requestCode == 2 && resultCode == RESULT_OK) {
            //定位
            clearOverlay(null);
            LatLng latLng = data.getParcelableExtra("LatLng");
            Bundle bundle = data.getBundleExtra("b");
            WorkMark workMark = bundle.getParcelable("WorkMark");
            // Kept so findKeyGuidByTitle can still find this project after workMarks is replaced
            // or lacks it.
            keyGuid = workMark.KeyGUID;
            addMarkerByColor(workMark, latLng);
            setMarkerTitle(workMark);
            //定位
            moveToPoint(latLng);
            Log.d(TAG, "onActivityResult KeyGUID" + keyGuid);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {

            //定位
            clearOverlay(null);
            LatLng latLng = data.getParcelableExtra("LatLng");
            Bundle bundle = data.getBundleExtra("b");
            WorkMark workMark = bundle.getParcelable("WorkMark");
            keyGuid = workMark.KeyGUID;
            addMarkerByColor(workMark, latLng);
            setMarkerTitle(workMark);

            //定位
            moveToPoint(latLng);
        } else if (requestCode == 0) {
            Log.d(TAG, "onActivityResult刷新页面");
            clearMap();
            loadProjectsByAreaCode();
        }
    }

    /**
     * 通过区域代码获取当前区域所有项目
     */
    public void loadProjectsByAreaCode() {
        // The dialog is created once and shown again on later calls; both the success and the
        // error listener dismiss it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在获取信息，请稍后...", true);
            progressDialog.setCanceledOnTouchOutside(true);
        } else {
            progressDialog.show();
        }
        isActive = true;
        JSONObject params = new JSONObject();
        try {
            params.put("AreaCode", "3702");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, params.toString());
        String url = "http://203.0.113.23/app/Work/GetProjectListByAreacode.ashx";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e(TAG, response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            workMarks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                            Log.e(TAG, workMarks.toString());
                            //异步加载标记
                            new MarkerLoadTask().execute();
                        } else {
                            Toast.makeText(LocationActivity.this, "请求失败:" + msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                ToastUtil.showToast(LocationActivity.this, "网络错误");
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        // This request is the only one queued with the tag "jsonObjReq".
        RequestQueueManager.getInstance().addToRequestQueue(req, "jsonObjReq");
    }

    /**
     * 通过区域代码加载区域项目
     *
     * @param city_code
     */
    private void loadProjectsByCity(String city_code) {
        isActive = true;
        JSONObject params = new JSONObject();
        try {
            params.put("areacode", city_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, params.toString());
        String url = "http://203.0.113.23/app/Work/GetProjectByCityArea.ashx";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            workMarks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                            Log.e(TAG, "target-->>" + workMarks.toString());
                            addWorkMarkers();
                        } else {
                            Toast.makeText(LocationActivity.this, "请求失败:" + msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(LocationActivity.this, "网络错误", Toast.LENGTH_LONG).show();

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(req);
    }


    /**
     * 通过坐标获取附近项目
     */
    private void loadProjectsByPoint(String pointX, String pointY) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在获取信息，请稍后...", true);
            progressDialog.setCanceledOnTouchOutside(true);
        } else {
            progressDialog.show();
        }
        isActive = true;
        JSONObject params = new JSONObject();
        try {
            params.put("pointx", pointX);
            params.put("pointy", pointY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, params.toString());
        String url = "http://203.0.113.23/app/Work/GetProjectByPoint.ashx";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.i(TAG, "项目信息" + response.toString());
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            workMarks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                            Log.e(TAG, "target-->>" + workMarks.toString());
                            addWorkMarkers();
                        } else {
                            Toast.makeText(LocationActivity.this, "请求失败," + msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(LocationActivity.this, "网络错误", Toast.LENGTH_LONG).show();

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Adding request to request queue
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(req);
    }

    /**
     * Used after a search result to centre on the picked project at zoom 16.
     */
    private void moveToPoint(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Request code 0, so returning from the detail screen reloads the area's projects.
     */
    protected void openInterventionDetail(String keyGuid) {
        Intent intent = new Intent(this, InterventionDetailActivity.class);
        intent.putExtra("KeyGuid", keyGuid);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        Log.d(TAG, "地理编码检索");
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A missing or failed result leaves the map as it is.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        final String address = result.getAddress();
        Log.d(TAG, "reverse反地理编码检索" + address);
        final LatLng location = result.getLocation();
        // A single reverseMarker is reused: the first long-press after the map is cleared adds it
        // and later ones only move it.
        if (reverseMarker == null) {
            OverlayOptions option = new MarkerOptions().position(location).icon(greenIcon);
            reverseMarker = (Marker) baiduMap.addOverlay(option);
        } else {
            reverseMarker.setPosition(location);
        }
        // The 9-character prefix is what the marker click handler strips with substring(9) to get
        // the address back.
        reverseMarker.setTitle("新建提前介入项目\n" + address);
        final Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.mipmap.xiangmu_bk);
        button.setText(address);
        button.setTextColor(getResources().getColor(R.color.black));
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                showAddProjectDialog(location, address);
            }
        };
        // Tapping this window offers to add a project at the geocoded location with its address.
        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), location, -47, listener);
        baiduMap.showInfoWindow(infoWindow);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same Users_Kind test as in onCreate chooses the report menu, which opens the popup,
        // or the plain search menu.
        if (user.Users_Kind.equals("1")) {
            getMenuInflater().inflate(R.menu.menu_work_report, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_search, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_search:
                Intent intent1 = new Intent(this, CorpSearchActivity.class);
                intent1.putExtra("type", "setupSearchCompany");
                startActivityForResult(intent1, 3);
                break;
            case R.id.menu_item_report:
                showMenuWindow();
                break;
        }
        return true;
    }

    /**
     * 搜索窗口点击事件类
     */
    class PopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e(TAG, "v-id-->" + v.getId());
            menuPopupWindow.dismiss();
            switch (v.getId()) {
                //搜索公司
                case R.id.ll_search_company: {
                    Intent intent = new Intent(LocationActivity.this, SearchTitleActivity.class);
                    intent.putExtra("type", "setupSearchCompany");
                    startActivityForResult(intent, 2);
                }
                break;
                //搜索地址
                case R.id.ll_search_addr: {
                    Intent intent = new Intent(LocationActivity.this, SearchTitleActivity.class);
                    intent.putExtra("type", "setupSearchAddr");
                    startActivityForResult(intent, 2);
                }
                break;
                //全部项目
                case R.id.ll_search_all:
                    clearMap();
                    loadProjectsByAreaCode();
                    break;
                //当前地区
                case R.id.ll_search_area:
                    clearMap();
                    // If no fix has arrived yet, moveToCurrentArea does nothing and the map stays
                    // empty.
                    moveToCurrentArea();
                    break;
                //当前项目
                case R.id.ll_search_local:
                    // Only the map is cleared here; the reload is left to LocationListener on its
                    // next fix.
                    markByPoint = true;
                    clearMap();
                    break;
            }
        }
    }

    /**
     * 异步加载项目标记类（AsyncTask）
     */
    class MarkerLoadTask extends AsyncTask

    {
        @Override
        // 主要是完成耗时操作,异步操作
        protected Object doInBackground(Object[] params) {
            return "";
        }

        @Override
        // 初始化显示,运行在UI线程中,可以更新UI
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        // 结束时调用,运行在UI线程中,可以更新UI
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread, where adding map overlays has to happen.
            addWorkMarkers();
        }
    }

}
