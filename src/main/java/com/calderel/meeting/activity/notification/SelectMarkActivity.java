/*
 * Lets the user pick a site on a Baidu map and hand its coordinates and address back to the
 * calling activity. A LocationClient sends a fix every 1000 ms to LocationReceiver, which updates
 * the my-location layer and centres the camera once. Either a long-press (reverse geocode) or the
 * city/keyword search (forward geocode) triggers a GeoCoder callback, which replaces the map
 * contents with one marker and opens its info window. Tapping that window opens a confirm dialog,
 * and confirming returns result code 34 with the extras "latLng" and "address". selectedLatLng and
 * selectedAddress carry the chosen point from the info-window step to the dialog step.
 */
package com.calderel.meeting.activity.notification;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.view.StatusBarHelper;

/**
 * Registers itself as the GeoCoder listener, so both kinds of geocoding result arrive in the two
 * onGet...Result methods below.
 */
public class SelectMarkActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    Button modeButton;
    /**
     * Starts true and is cleared on the first non-null fix, so only that fix moves the camera;
     * later fixes only update the location layer.
     */
    boolean firstFix = true;
    public LocationReceiver locationListener;

    MapView mapView;
    BaiduMap baiduMap;
    LocationClient locationClient;
    private LocationMode locationMode;
    private BitmapDescriptor locationIcon;
    private GeoCoder geoCoder;
    /**
     * The single marker added by the most recent geocode result; baiduMap.clear() removes the
     * previous one before each new add.
     */
    private Marker selectedMarker;
    private InfoWindow infoWindow;

    /**
     * Written by showInfoWindow and read when the dialog's commit button is pressed, so the dialog
     * returns whatever point was shown last, not the marker it was opened from.
     */
    private LatLng selectedLatLng;
    private String selectedAddress;

    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.xiangmu_zb);
    private BitmapDescriptor markerIconBackup = BitmapDescriptorFactory.fromResource(R.mipmap.xiangmu_zb);
    /**
     * Kept as a field so the dialog's click listener, which is created before the dialog exists,
     * can cancel it.
     */
    private Dialog dialog;
    private float density;
    private int densityDpi;
    private int screenWidth;
    /**
     * Holds 50 dp converted to pixels by initDisplayMetrics.
     */
    private int offsetPx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_mark);
        StatusBarHelper.applyTranslucent(this);

        getTitleBar().setTitle("工地现场");

        // Metrics must be read before any dialog is sized, and initViews must run before initMap
        // because initMap uses modeButton and mapView.
        initDisplayMetrics();
        initViews();
        initMap();

        // Listeners are attached after initMap, because baiduMap is null until initMap assigns it.
        modeButton.setOnClickListener(createModeClickListener());
        setupMarkerClick();
        setupMapLongClick();
    }

    private void setupMapLongClick() {
        baiduMap.setOnMapLongClickListener(new OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // The reverse-geocode reply goes to onGetReverseGeoCodeResult and does not arrive
                // in this method.
                LatLng pointerLatLng = new LatLng(latLng.latitude, latLng.longitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(pointerLatLng));
            }
        });
    }

    /**
     * 发起搜索
     *
     * @param v
     */
    public void SearchButtonProcess(View v) {
        EditText editCity = (EditText) findViewById(R.id.city);
        EditText editGeoCodeKey = (EditText) findViewById(R.id.geocodekey);
        // If either field is empty, no request is sent and the user gets no message.
        if (!TextUtils.isEmpty(editCity.getText().toString()) && !TextUtils.isEmpty(editGeoCodeKey.getText().toString())) {
            geoCoder.geocode(new GeoCodeOption()
                    .city(editCity.getText().toString())
                    .address(editGeoCodeKey.getText().toString()));
        }
    }

    /**
     * marker点击
     */
    private void setupMarkerClick() {
        // 对Marker的点击
        baiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
            /**
             * 点击时在定位点上显示点击的工程名
             * @param marker  跳转所需要的数据
             * @return
             */
            @Override
            public boolean onMarkerClick(final Marker marker) {
                showInfoWindow(marker);
                // Returning true consumes the tap, so the map's default marker handling does not
                // run as well.
                return true;
            }
        });

    }

    /**
     * The Button is never attached to a layout; fromView renders it to a bitmap, so its text shows
     * the marker title but taps reach only the InfoWindow listener.
     */
    private void showInfoWindow(final Marker marker) {
        Button btn = new Button(getApplicationContext());
        btn.setBackgroundResource(R.mipmap.xiangmu_bk);
        btn.setTextColor(Color.BLACK);
        btn.setText(marker.getTitle());
        final LatLng latLng = marker.getPosition();

        // These two fields are set before the window is shown, so a later commit uses this
        // marker's position and title as the address.
        selectedLatLng = latLng;
        selectedAddress = marker.getTitle();
        // The negative y offset of 47 draws the window above the marker point rather than over it.
        infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(btn), latLng, -47, new OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                String proName = marker.getTitle();
                // A marker without a title, such as one whose geocode returned no address, gets a
                // toast instead of the confirm dialog.
                if (proName == null || proName.isEmpty()) {
                    Toast.makeText(SelectMarkActivity.this, "抱歉,暂无数据", Toast.LENGTH_LONG).show();
                } else {
                    Log.e("SelectMarkActivity-->", "ProName" + proName);

                    OnClickListener listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.commit_btn:
                                    dialog.cancel();
                                    // Both values come from the last showInfoWindow call;
                                    // clearOverlay does not reset them, so a cleared map can still
                                    // commit the earlier point.
                                    if (selectedLatLng == null || selectedAddress == null) {
                                        Toast.makeText(SelectMarkActivity.this, "请先选取地点", Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.e("addNewMessa", selectedAddress);
                                        Intent intent = new Intent();
                                        intent.putExtra("latLng", selectedLatLng);
                                        intent.putExtra("address", selectedAddress);
                                        // The caller's onActivityResult must match result code 34
                                        // to read the "latLng" and "address" extras.
                                        setResult(34, intent);
                                        finish();
                                    }
                                    break;
                                case R.id.cancel_btn:
                                    dialog.cancel();
                                    break;
                            }
                        }
                    };
                    dialog = DialogUtils.createTitleButtonDialog(SelectMarkActivity.this, proName, listener);
                    Window window = dialog.getWindow();
                    // The width is 80% of the screen; on a 1080 px wide display, 0.8 * 1080 gives
                    // 864 px, and the height wraps the content.
                    window.setLayout((int) (0.8 * screenWidth), WindowManager.LayoutParams.WRAP_CONTENT);//可以自己设置高度
                    dialog.show();


                }
            }
        });
        // Showing a new InfoWindow replaces any window already open on the map.
        baiduMap.showInfoWindow(infoWindow);
    }

    private void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        // Example: with density 3.0, 50 * 3.0 gives an offset of 150 px.
        offsetPx = (int) (50 * density);
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.bmapView);
        modeButton = (Button) findViewById(R.id.button1);
    }

    private void initMap() {
        // The mode starts as NORMAL here, and the mode button's listener cycles it from this
        // state.
        locationMode = LocationMode.NORMAL;
        modeButton.setText("普通");
        baiduMap = mapView.getMap();

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // The my-location layer must be enabled for the setMyLocationData calls in
        // LocationReceiver to draw anything.
        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(this);
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setNeedDeviceDirect(true);
        // bd09ll is Baidu's own latitude/longitude system, the one the map and GeoCoder use, so
        // fixes need no conversion before drawing.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A span of 1000 ms asks for a fix every second until locationClient.stop() in onDestroy.
        option.setScanSpan(1000); //定位频率,每隔1s
        locationClient.setLocOption(option);
        locationClient.start();

        Log.e("SelectMarkActivity-->", "mLocClient is start");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        locationClient.stop();
        geoCoder.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Setting mapView to null makes any late location callback return early through the null
        // check in onReceiveLocation.
        mapView = null;

    }

    /**
     * 地理编码搜索结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Log.d("SelectMarkActivity-->", "地理编码检索");
        // A null result or any error code only shows a toast and leaves the current marker and
        // selection as they were.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(SelectMarkActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Clearing the map first keeps at most one marker and one info window on it.
            baiduMap.clear();
            selectedMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(geoCodeResult.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiangmu_zb)));
            // Only forward-geocode results recentre the map, because a searched address may be off
            // screen, while a long-pressed point is already visible.
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(geoCodeResult.getLocation()));
            // showInfoWindow reads this title into selectedAddress, so the title must be set
            // before that call.
            selectedMarker.setTitle(geoCodeResult.getAddress());
            selectedLatLng = selectedMarker.getPosition();
            showInfoWindow(selectedMarker);
        }
    }

    /**
     * 反地理编码搜索结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址获取失败
            Toast.makeText(SelectMarkActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();

        } else {
            // Same flow as the forward result: clear, add one marker, title it with the resolved
            // address and open its info window, but without moving the camera.
            baiduMap.clear();
            selectedMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                    .position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.xiangmu_zb)));
            selectedMarker.setTitle(result.getAddress());
            selectedLatLng = selectedMarker.getPosition();
            showInfoWindow(selectedMarker);
        }
    }

    /**
     * 定位接口
     */
    public class LocationReceiver implements BDLocationListener {
        /*
         * 接收定位数据的方法，定位完成后，会调用该方法
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null mapView means onDestroy has already run, so the fix is dropped.
            if (location == null || mapView == null) {
                Log.e("SelectMarkActivity-->", "location==null");
                return;
            }

            Log.e("SelectMarkActivity-->", "location" + location.toString());
            // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            baiduMap.setMyLocationData(locData);

            // 第一次定位视角是否移至自己当前位置
            if (firstFix) {
                // Cleared before the camera moves, so later one-second fixes never override the
                // user's panning.
                firstFix = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 15 is applied once, together with the first fix position.
                builder.target(ll).zoom(15f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Removes the marker and any info window but leaves selectedLatLng and selectedAddress as they
     * were.
     */
    public void clearOverlay(View view) {
        baiduMap.clear();
        selectedMarker = null;
    }

    /**
     * Delegates to clearOverlay; the view argument is not used by either method.
     */
    public void resetOverlay(View view) {
        clearOverlay(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 设置定位按钮监听事件
    @NonNull
    private OnClickListener createModeClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles NORMAL to FOLLOWING to COMPASS and back to NORMAL, each time setting the
                // button label to the mode just applied.
                switch (locationMode) {
                    case NORMAL:
                        modeButton.setText("跟随");
                        locationMode = LocationMode.FOLLOWING;
                        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                locationMode, true, locationIcon));
                        break;
                    case COMPASS:
                        modeButton.setText("普通");
                        locationMode = LocationMode.NORMAL;
                        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                locationMode, true, locationIcon));
                        break;
                    case FOLLOWING:
                        modeButton.setText("罗盘");
                        locationMode = LocationMode.COMPASS;
                        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                locationMode, true, locationIcon));
                        break;
                }
            }
        };
    }
}
