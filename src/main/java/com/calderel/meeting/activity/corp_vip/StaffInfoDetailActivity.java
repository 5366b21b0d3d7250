/*
 * Shows one staff member's name, phone number and address and lets the user dial that number.
 * onCreate binds the views, sets up the toolbar and posts the UserID extra from its Intent to the
 * staff endpoint. The response fills userMaps, and fillViews shows its first entry. The phone
 * row's onClick reads the number from that same entry, so it does nothing until a response with
 * data has arrived.
 */
package com.calderel.meeting.activity.corp_vip;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.VipUserMap;
import com.calderel.meeting.util.RequestQueueManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工信息详情
 */
public class StaffInfoDetailActivity extends BaseAppCompatActivity {
    private static final String TAG = StaffInfoDetailActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.PersonName)
    TextView mPersonName;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @Bind(R.id.address)
    TextView mAddress;
    /**
     * Created on the first loadDetail call; dismissed on both response and error.
     */
    ProgressDialog progressDialog; //加载框
    //集团版
    private ArrayList<VipUserMap> userMaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info_detail);
        // Must run before initToolbar, which reads the bound mToolbar.
        ButterKnife.bind(this);

        initToolbar();
        Intent intent = getIntent();
        // If the Intent has no "UserID" extra, null is passed to loadDetail.
        loadDetail(intent.getStringExtra("UserID"));
    }

    private void initToolbar() {
        if (mToolbar != null) {
            mToolbar.setTitle("信息详情");
            setupToolbar(mToolbar);
        }
    }

    private void loadDetail(String userID) {
        // Touching outside dismisses the dialog while the request keeps going.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在获取信息...", true);
            progressDialog.setCanceledOnTouchOutside(true);
        } else {
            progressDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", userID);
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
                        // "code" is handled as a failure; only "200" counts as success.
                        String code = "", msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {//集团版的详情信息
                            // Only the first parsed entry is shown; an empty list leaves the views
                            // with their layout text.
                            userMaps = (ArrayList<VipUserMap>) JsonParser.parseVipUserMaps(response.toString());
                            Log.i(TAG, "result-->" + userMaps.toString());
                            fillViews();
                        } else {
                            Toast.makeText(StaffInfoDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        VolleyLog.e(TAG, "Error: " + error.getMessage());
                        Toast.makeText(StaffInfoDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 将获取到的数据显示在控件上
     */
    private void fillViews() {
        // Each field is set only when it is non-null, so a missing value keeps whatever the view
        // already shows.
        if (userMaps != null && userMaps.size() > 0) {
            String personName = userMaps.get(0).getPersonName();
            String phoneNumber = userMaps.get(0).getCellPhoneNum();
            String address = userMaps.get(0).getAdd();
            if (personName != null) {
                mPersonName.setText(personName);
            }
            if(phoneNumber != null) {
                mPhone.setText(phoneNumber);
            }
            if(address != null) {
                mAddress.setText(address);
            }
        }
    }

    /**
     * Bound to the phone row by the ViewBinder's debouncing listener.
     */
    @OnClick(R.id.rl_phone)
    public void onClick() {
        // 数据尚未加载时不做处理
        if (userMaps == null || userMaps.isEmpty()) {
            return;
        }
        // Reads the number from the first entry, the one fillViews displays, and shows it in the
        // confirm dialog; the "取消" button only closes the dialog.
        final String phoneNumber = userMaps.get(0).getCellPhoneNum();
        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setTitle("是否拨号")
                .setMessage(phoneNumber)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * The home arrow closes the screen; every item returns true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
