/*
 * Shows staff entries as markers on a Baidu map, together with the device's own position and a
 * search by name. onCreate runs setup in a fixed order: views, then the map, then location
 * updates, then a one-time staff download, then the marker, map-click and search listeners. The
 * full downloaded list is kept in vipUserMaps and the subset being drawn in filteredUserMaps.
 * updateMarkers draws one marker for each drawn entry that has coordinates and then moves the
 * camera. Tapping a marker opens an info window; clicking that window looks up the person's UserID
 * by name and opens StaffInfoDetailActivity, and tapping the map hides the window.
 */
package com.calderel.meeting.activity.corp_vip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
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
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.VipUserMap;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工信息
 */
public class StaffInfoActivity extends BaseAppCompatActivity {
    private static final String TAG = StaffInfoActivity.class.getSimpleName();
    /**
     * Found in initViews and nulled in onDestroy; LocationReceiver checks it for null, so a
     * location fix that arrives after destruction is dropped.
     */
    MapView mapView;
    BaiduMap baiduMap;
    // 判断是否是第一次定位
    boolean firstLocation = true;
    // 定位SDK提供的定位服务
    LocationClient locationClient;
    // 定位SDK提供的定位消息接口
    public LocationReceiver locationListener;
    /**
     * Created on the first loadStaffData call and reused after that; it is dismissed on both
     * success and error.
     */
    ProgressDialog progressDialog; //加载框
    /**
     * Set only once, from the first location fix, and null until then; while it is null,
     * updateMarkers moves the camera only when exactly one entry is drawn.
     */
    private LatLng currentLocation;//当前所处位置

    private MyLocationConfiguration.LocationMode locationMode;
    Toolbar toolbar;
    @Bind(R.id.sv)
    SearchView mSearchView;
    /**
     * Holds the marker most recently created by addMarker; right after each addMarker call,
     * updateMarkers uses it to set the title and to add it to markers.
     */
    private Marker currentMarker;//当前Marker
    private InfoWindow infoWindow;
    private int screenHeight, screenWidth;//屏幕宽高
    private User currentUser;//当前用户
    //集团版员工列表
    private ArrayList<VipUserMap> vipUserMaps = new ArrayList<>();
    /**
     * Entries currently drawn; rebuilt on every change to the search text and appended to by the
     * download.
     */
    private ArrayList<VipUserMap> filteredUserMaps = new ArrayList<>();
    /**
     * Nulled in onDestroy; updateMarkers returns at once when it is null.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * One descriptor shared by every staff marker.
     */
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.red);
    private boolean visible = true;//activity当前状态是否是可见

    /**
     * The call order matters: initViews must find mapView before initMap reads its BaiduMap, and
     * startLocation and all the listener setters use that BaiduMap. Moving any of them earlier
     * fails on a null field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info);
        // Binds mSearchView, which setSearchListeners needs.
        ButterKnife.bind(this);
        currentUser = SessionManager.getInstance().getCurrentUser();
        Log.i(TAG, currentUser.toString());
        initViews();
        initMap();
        startLocation();//开始定位当前位置
        loadStaffData();//获取数据并显示在地图上
        setMarkerClickListener();
        setMapClickListener();
        setSearchListeners();
    }

    /**
     * Registers three SearchView callbacks that share the toolbar title and the marker lists; it
     * must run after ButterKnife.bind and initViews, because it uses mSearchView and toolbar.
     */
    private void setSearchListeners() {
        //设置监听事件
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //提交按钮点击时回调
                Log.i(TAG, "onQueryTextSubmit-->" + query);
                //隐藏软键盘
                KeyboardUtils.hideKeyboardInActivity(StaffInfoActivity.this);

                // Returning false keeps the SearchView's default submit handling;
                // onQueryTextChange has already redrawn the markers for this text.
                return false;
            }

            // Every change clears all map overlays and the marker list, rebuilds filteredUserMaps
            // and redraws. An entry is kept when the typed text contains that entry's whole person
            // name: for a name "ab", the text "xab" matches but "a" does not. Empty text restores
            // the full list.
            @Override
            public boolean onQueryTextChange(String newText) {
                //输入字符改变的时回调
                baiduMap.clear();
                markers.clear();
                Log.i(TAG, "newText-->" + newText);
                if ("".equals(newText)) {
                    filteredUserMaps.clear();
                    filteredUserMaps.addAll(vipUserMaps);
                } else {
                    filteredUserMaps.clear();
                    for (int i = 0; i < vipUserMaps.size(); i++) {
                        if (newText.contains(vipUserMaps.get(i).getPersonName())) {
                            VipUserMap vipUserMap = vipUserMaps.get(i);
                            Log.i(TAG, "vipUserMap-->" + vipUserMap.toString());
                            filteredUserMaps.add(vipUserMap);
                        }
                    }
                }
                // With no match, the map stays empty after the clear above and only a toast is
                // shown.
                if(filteredUserMaps.size() == 0){
                    ToastUtil.show(StaffInfoActivity.this, "姓名不完整或暂无此人");
                }else{
                    updateMarkers();
                }
                return true;
            }
        });
        // Opening the search box blanks the toolbar title; onClose puts it back.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar.setTitle("");
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                toolbar.setTitle("员工信息");
                // Returning false lets the SearchView carry out its usual close behaviour.
                return false;
            }
        });
    }

    /**
     * 一开始加载员工信息显示在地图上
     */
    private void loadStaffData() {
        // Touching outside dismisses the dialog, but nothing here cancels the request, so the
        // response is still handled.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在获取信息，请稍后...", true);
            progressDialog.setCanceledOnTouchOutside(true);
        } else {
            progressDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // This is the same endpoint StaffInfoDetailActivity calls, here sent UserID "-1"
            // instead of one person's id.
            jsonObject.put("UserID", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, jsonObject.toString());
        RequestQueueManager.postRequest("http://203.0.113.10/app/users/GetVipUserMap.ashx",
                jsonObject, new RequestQueueManager.JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.i(TAG, response.toString());
                        // A field that cannot be read keeps its default, so a response without
                        // "code" is handled as a failure; only the exact string "200" counts as
                        // success.
                        String code = "", msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            //列出员工信息
                            vipUserMaps = (ArrayList<VipUserMap>) JsonParser.parseVipUserMaps(response.toString());
                            filteredUserMaps.addAll(vipUserMaps);
                            Log.i(TAG, "result-->" + vipUserMaps.toString());
                            //显示在地图上
                            updateMarkers();
                        } else {
                            Toast.makeText(StaffInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        VolleyLog.e(TAG, "Error: " + error.getMessage());
                        // Network failures only show a toast; nothing is retried and the map keeps
                        // whatever it already shows.
                        Toast.makeText(StaffInfoActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the BaiduMap from mapView, so initViews must already have run.
     */
    private void initMap() {
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap = mapView.getMap();
    }

    /**
     * Any tap on plain map area closes an open info window; POI taps return false and are left
     * unhandled.
     */
    private void setMapClickListener() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                baiduMap.hideInfoWindow();
            }

            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
    }

    /**
     * A tap on a marker builds a Button to use as the info-window image. A marker whose rotation
     * is exactly 1 instead zooms the camera to 15 on its position, then removes it and clears
     * every overlay. Any other marker gets a black-text button showing its title at its position.
     * Returning true marks the tap as handled.
     */
    private void setMarkerClickListener() {
        //地图覆盖物监听事件，点击marker时显示InfoWindow
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker  marker) {
                Button bt = new Button(getApplicationContext());
                // 设置infowindow的背景图片
                bt.setBackgroundResource(R.mipmap.xiangmu_bk);
                if (marker.getRotate() == 1) {
                    LatLng ll = new LatLng(marker.getPosition().latitude,
                            marker.getPosition().longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(15.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    marker.remove();
                    baiduMap.clear();
                } else {
                    bt.setTextColor(Color.BLACK);
                    bt.setText(marker.getTitle());
                    // On a click, the marker's title is turned back into a UserID through
                    // getUserIdByMarker; a null or empty result shows a toast instead of opening
                    // the detail screen.
                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                            String userId = getUserIdByMarker(marker);
                            if(userId != null && !userId.isEmpty()) {
                                Intent intent = new Intent(StaffInfoActivity.this, StaffInfoDetailActivity.class);
                                intent.putExtra("UserID", userId);
                                startActivity(intent);
                            }else{
                                Toast.makeText(StaffInfoActivity.this, "抱歉,暂无数据", Toast.LENGTH_LONG).show();
                            }
                        }
                    };
                    LatLng ll = marker.getPosition();

                    // fromView renders the button into a bitmap, so the window shows an image of
                    // the button placed at the marker's position.
                    infoWindow = new InfoWindow( BitmapDescriptorFactory.fromView(bt), ll,
                            -47, listener);
                    baiduMap.showInfoWindow(infoWindow);
                }
                return true;
            }
        });
    }

    /**
     * Finds mapView and toolbar by id; when there is no toolbar, the title and setupToolbar are
     * skipped.
     */
    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        mapView = (MapView) findViewById(R.id.bmapView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("员工信息");
            setupToolbar(toolbar);
        }
    }


    /**
     * 开始定位，并注册定位监听器
     */
    private void startLocation() {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this);
        // The listener is kept in a field, and that same instance is registered with the client
        // below.
        locationListener = new LocationReceiver();
        // 注册定位监听函数
        locationClient.registerLocationListener(locationListener);
        // 设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        // GPS is on and device direction is requested so the location dot can show a heading.
        // Results come in bd09ll coordinates to match the Baidu map, and the 1000 ms scan span
        // asks for repeated fixes rather than a single one.
        option.setOpenGps(true);
        option.setNeedDeviceDirect(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
        Log.e(TAG, "mLocClient is start");
    }

    /**
     * 刷新Marker
     */
    public synchronized  void updateMarkers() {
        // markers is null only after onDestroy, so a network response that arrives late stops
        // here.
        if (markers == null) {
            return;
        }
        // Does not clear the map itself; onQueryTextChange clears it before calling. Entries
        // missing either coordinate are skipped.
        for (int i = 0; i < filteredUserMaps.size(); i++) {
            VipUserMap vipUserMap = filteredUserMaps.get(i);
            if ((vipUserMap.getPointX() != null && vipUserMap.getPointY() != null)) {
                // PointY is read as latitude and PointX as longitude; a value that is not a number
                // makes Double.parseDouble throw NumberFormatException.
                LatLng latlng = new LatLng(Double.parseDouble(vipUserMap.getPointY()),
                        Double.parseDouble(vipUserMap.getPointX()));
                // addMarker stores the new marker in currentMarker, which the next lines use, so
                // they must stay after this call.
                addMarker(vipUserMap, latlng);
                //设置标志内容
                setMarkerTitle(vipUserMap);
                currentMarker.setDraggable(false);
                markers.add(currentMarker);
            }
        }
        // Camera choice: with exactly one drawn entry (for example, a search that matches one
        // name), the camera centres on that person at zoom 16 if the entry has coordinates, and
        // otherwise does not move. With any other count, the camera returns to currentLocation
        // once the first fix has set it; before that it stays put.
        if (filteredUserMaps.size() == 1) {
            VipUserMap vipUserMap = filteredUserMaps.get(0);
            if ((vipUserMap.getPointX() != null && vipUserMap.getPointY() != null)) {
                LatLng latlng = new LatLng(Double.parseDouble(vipUserMap.getPointY()),
                        Double.parseDouble(vipUserMap.getPointX()));
                moveMapTo(latlng);
            }
        } else if (currentLocation != null) {
            moveMapTo(currentLocation);
        }
    }

    /**
     * Animates the camera to the point at zoom 16 rather than jumping there.
     */
    private void moveMapTo(LatLng location) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(location).zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    private void setMarkerTitle(VipUserMap vipUserMap) {
        String personName = vipUserMap.getPersonName();
        // TextUtils.isEmpty sends both null and empty names to the placeholder title.
        if (TextUtils.isEmpty(personName)) {
            currentMarker.setTitle("暂无标题");
        } else {
            currentMarker.setTitle(personName);
        }
    }

    /**
     * 新添一个Marker
     *
     * @param vipUserMap 地图上的一个标记点
     */
    private void addMarker(VipUserMap vipUserMap, LatLng latlng) {
        // Every staff marker gets the shared icon, zIndex 9 and no dragging. The overlay returned
        // by addOverlay is cast to Marker and kept in currentMarker instead of being returned.
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .icon(markerIcon)
                .zIndex(9)
                .draggable(false);
        currentMarker = (Marker) baiduMap.addOverlay(options);
    }

    /**
     * Searches the full vipUserMaps, not the filtered list, comparing the trimmed title with each
     * trimmed person name. The first equal name wins, so two people sharing a name both resolve to
     * the first one's UserID; returns null when nothing matches.
     */
    private String getUserIdByMarker(Marker marker){
        String userId = null;
        for(int i = 0; i < vipUserMaps.size(); i++){
            String personName = marker.getTitle();
            if(personName.trim().equals(vipUserMaps.get(i).getPersonName().trim())){
                userId = vipUserMaps.get(i).getUserID() + "";
                break;
            }
        }
        return userId;
    }
    /**
     * Location updates stop while the activity is paused and restart in onResume, and the MapView
     * gets the matching lifecycle calls.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        locationClient.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        locationClient.start();
        super.onResume();
    }

    /**
     * Stops location, turns off the location layer and destroys the MapView, then nulls mapView
     * and markers so LocationReceiver and updateMarkers ignore callbacks that arrive later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        markers = null;
    }

    /**
     * The toolbar's home arrow closes the screen; true is returned for every item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Receives each fix from the LocationClient, about once per 1000 ms scan span. Every fix
     * updates the location dot with its accuracy radius and direction. Only the first fix also
     * stores currentLocation and centres the camera on it at zoom 16, so later fixes never move
     * the map.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped, and so are fixes that arrive after onDestroy has nulled
            // mapView.
            if (location == null || mapView == null) {
                Log.e(TAG, "location==null");
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置方向信息
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            if (firstLocation) {
                firstLocation = false;
                currentLocation = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLocation).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

}
