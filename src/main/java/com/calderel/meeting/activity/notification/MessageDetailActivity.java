/*
 * Shows one meeting notice fetched by message ID and lets the user sign in, sign out and send an
 * attendance receipt. onCreate binds the views, starts Baidu location updates, builds the loading
 * dialog and posts loadMessage; its success callback stores message and runs showDetail, which
 * centres the map and fills text, images and questions. A location listener keeps overwriting
 * firstLocal, and checkIn compares it with centerPoint before launching the QR scanner, whose
 * result is posted by submitQrCode. For Users_Kind "0", back and home show a receipt dialog until
 * MU_IsJoin is set; a successful submitReceipt closes the activity.
 */
package com.calderel.meeting.activity.notification;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.activity.personal.QuestionActivity;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Massage;
import com.calderel.meeting.bean.Question;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 信息详细内容
 */
public class MessageDetailActivity extends BaseAppCompatActivity {

    /**
     * Null until loadMessage gets a "200" response; the back/home receipt gate and checkIn both
     * depend on whether it has been set.
     */
    private Massage message;
    private User user;
    /**
     * Message ID passed in the "MessageID" extra; if it is null or empty, onCreate skips all
     * setup.
     */
    private String messageId;
    /**
     * Meeting-user record ID from the "messUserID" extra, sent as TMUserID when loading and
     * scanning, as ID in the receipt, and forwarded to QuestionActivity.
     */
    private String messUserId;
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.xiangmu_zb);
    private Marker marker;
    /**
     * Meeting location built in showMapLocation from MessY/MessX; it stays null when MessX is
     * empty, and checkIn then refuses to start a scan.
     */
    private LatLng centerPoint;
    /**
     * Most recent device fix; LocationListener replaces it on every callback, so it tracks the
     * latest position rather than the first one.
     */
    private LatLng firstLocal;
    private boolean isFirstLocate = true; //是否第一次定位
    private BaiduMap baiduMap;
    private MapView mapView;
    private Button signOutButton;
    private Toolbar toolbar;
    private AlertDialog.Builder loadingBuilder;
    private AlertDialog loadingDialog;
    private LinearLayout picContainer;
    private LinearLayout questionList;
    private TextView titleView;
    private TextView addressView;
    private TextView openDateView;
    private TextView contentView;
    private Dialog joinDialog;
    private Dialog otherDialog;
    private TextView reflectView;
    private ImageView pic1View;
    private ImageView pic2View;
    private Button checkInButton;
    /**
     * Allowed distance in metres between the device and centerPoint, chosen again on each checkIn
     * call from the GPS provider state.
     */
    private int signRange;
    /**
     * Used only to ask whether the GPS provider is enabled; the location fixes themselves come
     * from locationClient.
     */
    private LocationManager locationManager;
    private LinearLayout reflectLayout;
    private RelativeLayout mapContainer;
    private LocationListener locationListener;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        //从上一activity获取消息ID
        messageId = getIntent().getStringExtra("MessageID");
        //会议用户ID
        messUserId = getIntent().getStringExtra("messUserID");
        //获取用户信息
        user = SessionManager.getInstance().getUser();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // With no message ID the activity only shows a toast and stays open with unbound views.
        // initViews must run before startLocation, which uses baiduMap, and initLoadingDialog
        // before initData, because loadMessage shows loadingDialog straight away.
        if (messageId == null || messageId.isEmpty()) {
            Toast.makeText(this, "消息错误", Toast.LENGTH_SHORT).show();
        } else {
            initViews();
            startLocation();
            initLoadingDialog();
            initData();
        }
    }

    /**
     * 初始化加载进度对话框
     */
    private void initLoadingDialog() {
        // The back key can cancel the dialog but touches outside it cannot; the three request
        // callbacks that use it dismiss it on success and on error.
        loadingBuilder = new AlertDialog.Builder(this);
        loadingDialog = loadingBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View v = View.inflate(getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(v);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // Loading is a single asynchronous request; the screen stays empty until its success
        // callback calls showDetail.
        loadMessage();
    }

    /**
     * 在地图中显示、填充详细内容
     */
    private void showDetail() {
        // Runs only from the success callback in loadMessage, so message is non-null here.
        showMapLocation();
        fillDetail();
    }

    /**
     * 填充详细信息
     */
    private void fillDetail() {
        // Users_Kind "1" gets a read-only view with no receipt text and no sign-in or sign-out
        // buttons; any other kind gets button state from message.state and the receipt text.
        titleView.setText(message.Title);
        addressView.setText(message.MessAdd);
        openDateView.setText(DateUtils2.formatDateRange(message.OpenDate, message.EndDate));
        contentView.setText(message.Content);
        if (user.Users_Kind.equals("1")) {
            reflectLayout.setVisibility(View.GONE);
            //签到签退按钮不可见
            checkInButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.GONE);
        } else {
            updateCheckInButtons();
            updateReflectText();
        }
        // Both listeners use no_photo as the placeholder and the error image, so an image slot
        // that fails to load still shows it.
        ImageLoader.ImageListener options = ImageLoader.getImageListener(pic1View, R.mipmap.no_photo, R.mipmap.no_photo);
        // Only the first two pictures are shown. With a one-item list, get(1) throws inside the
        // try, the catch logs it, and pic2View keeps its layout default.
        if (message.piclist==null||message.piclist.isEmpty()) {
            picContainer.setVisibility(View.GONE);
        } else {
            String path = message.piclist.get(0).Files_Path;
            Log.e("MessageDetail-->", path + "path");
            try {

                // Paths that are null or the literal text "null" are skipped, leaving the
                // placeholder the listener would set.
                if (path != null && !path.equals("null")) {
                    RequestQueueManager.getInstance().getImageLoader().get("" + path, options);
                }
                options = ImageLoader.getImageListener(pic2View, R.mipmap.no_photo, R.mipmap.no_photo);
                String path1 = message.piclist.get(1).Files_Path;
                Log.e("MessageDetail-->", path + "path1");
                if (path1 != null && !"null".equals(path1)) {
                    RequestQueueManager.getInstance().getImageLoader().get("" + path1, options);
                }
            } catch (Exception e) {
                Log.e("MessageDetail-->", e.getMessage() + "<--Exception");
            }
        }
        // Question rows are appended to questionList without clearing it, so this relies on
        // fillDetail running once per activity. Rows are numbered from 1, so the third question
        // reads "问题3: ".
        for (int i = 0; i < message.questlist.size(); i++) {
            Log.e("questlist", message.questlist.get(i).toString());
            final Question question = message.questlist.get(i);
            View questItem = View.inflate(this, R.layout.item_list_question, null);
            // Each row is tagged with its question ID, and a tap opens QuestionActivity with the
            // ID, the question text and messUserId as extras.
            questItem.setTag(question.ID);
            TextView questionLable = (TextView) questItem.findViewById(R.id.tv_question_lable);
            TextView questionTx = (TextView) questItem.findViewById(R.id.tv_question);
            questionLable.setText("问题" + (i + 1) + ": ");
            questionTx.setText(question.Que_Content);
            questItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MessageDetailActivity.this, QuestionActivity.class);
                    intent.putExtra("QuestID", question.ID);
                    intent.putExtra("questContent", question.Que_Content);
                    intent.putExtra("messUserID", messUserId);
                    startActivity(intent);
                }
            });
            questionList.addView(questItem);
        }
    }

    /**
     * 更新签到、签退按钮状态
     */
    private void updateCheckInButtons() {
        //签到按钮状态设置
        if (message.state.isCome.equals("1")) {
            // Server flag "1" means already signed in: the button is made non-clickable and
            // restyled with the blue stroke. Any other value leaves it clickable with its default
            // style.
            checkInButton.setClickable(false);
            checkInButton.setText("已签到");
            checkInButton.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            checkInButton.setBackgroundResource(R.drawable.selector_btn_blue_stroke);
        } else {
            checkInButton.setClickable(true);
            checkInButton.setText("签到");
        }
        //签退按钮状态设置
        if (message.state.isGo.equals("1")) {
            // Same rule for sign-out, read from the isGo flag.
            signOutButton.setClickable(false);
            signOutButton.setText("已签退");
            signOutButton.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            signOutButton.setBackgroundResource(R.drawable.selector_btn_blue_stroke);
        } else {
            signOutButton.setClickable(true);
            signOutButton.setText("签退");
        }
    }

    /**
     * 签到、签退成功后更新签到、签退按钮状态
     */
    private void updateButtonState(int sigure) {
        Log.e("MessageDetail-->", "sigure-->" + sigure);
        // The argument is the scan request code passed back through onActivityResult: 0 marks
        // sign-in done and 1 marks sign-out done. Any other value changes nothing. Only the
        // buttons change here; message.state is not updated.
        if (sigure == 0) {
            checkInButton.setClickable(false);
            checkInButton.setText("已签到");
            checkInButton.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            checkInButton.setBackgroundResource(R.drawable.selector_btn_blue_stroke);
        }
        if (sigure == 1) {
            signOutButton.setClickable(false);
            signOutButton.setText("已签退");
            signOutButton.setTextColor(getResources().getColor(R.color.btn_blue_bg));
            signOutButton.setBackgroundResource(R.drawable.selector_btn_blue_stroke);
        }
    }

    /***
     * 更新回执文本
     */
    private void updateReflectText() {
        // Null or empty MU_IsJoin means no receipt yet. "true" means the user attends in person,
        // and "false" shows the substitute's name and phone on two lines. Any other value leaves
        // the text as the layout set it.
        if (message.MU_IsJoin == null || TextUtils.isEmpty(message.MU_IsJoin)) {
            reflectView.setText("无回执");
        } else {
            if (message.MU_IsJoin.equals("true"))
                reflectView.setText("本人参会");
            else if (message.MU_IsJoin.equals("false"))
                reflectView.setText("他人参会,参会人:" + message.MU_ReplaceMan
                        + "\n联系电话:" + message.MU_ReplaceManTel);
        }
    }

    /**
     * 初始化视图、绑定控件
     */
    private void initViews() {

        // The toolbar and the map are null-checked, but the buttons and text views below are used
        // directly, so the layout must contain them.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("会议详情");
            setupToolbar(toolbar);
        }
        mapContainer = (RelativeLayout) findViewById(R.id.rl_map_container);
        mapView = (MapView) findViewById(R.id.bmapView);
        // baiduMap is set only here and is later used without a null check in startLocation and
        // showMapLocation.
        if (mapView != null) {
            baiduMap = mapView.getMap();
        }

        signOutButton = (Button) findViewById(R.id.change_submit);
        checkInButton = (Button) findViewById(R.id.btn_check_in);
        titleView = (TextView) findViewById(R.id.tv_title);
        addressView = (TextView) findViewById(R.id.tv_messAdd);
        openDateView = (TextView) findViewById(R.id.tv_openDate);
        reflectLayout = (LinearLayout) findViewById(R.id.ll_reflect);
        contentView = (TextView) findViewById(R.id.tv_content);
        picContainer = (LinearLayout) findViewById(R.id.ll_pic_container);
        questionList = (LinearLayout) findViewById(R.id.ll_question_list);
        reflectView = (TextView) findViewById(R.id.tv_msg_reflect);
        pic1View = (ImageView) findViewById(R.id.iv_pic1);
        pic2View = (ImageView) findViewById(R.id.iv_pic2);

        //签退按钮点击事件
        signOutButton.setOnClickListener(new View.OnClickListener() {
            // Sign-out goes straight to the scanner with request code 1, without the distance
            // check that sign-in uses.
            @Override
            public void onClick(View view) {
                startScan(1);
            }
        });
        //签到按钮点击事件
        checkInButton.setOnClickListener(new View.OnClickListener() {
            // Sign-in first checks the device position against the meeting location in checkIn.
            @Override
            public void onClick(View view) {
                checkIn();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // For Users_Kind "0" with a loaded message and no receipt, the home button opens
                // the receipt dialog instead of closing. Every menu item returns true.
                if (user.Users_Kind.equals("0") && message != null) {
                    if (message.MU_IsJoin == null || TextUtils.isEmpty(message.MU_IsJoin)) {
                        showJoinDialog();
                    }else {
                        finish();
                    }
                } else
                    finish();
                break;
        }
        return true;
    }

    private void checkIn() {

        // The device fix is checked first, so before the first location callback arrives the user
        // is asked to wait, even if the meeting has no location.
        if (firstLocal == null) {
            Toast.makeText(getBaseContext(), "正在定位,请稍后", Toast.LENGTH_SHORT).show();
        } else if (centerPoint == null) {
            Toast.makeText(getBaseContext(), "暂无位置信息", Toast.LENGTH_SHORT).show();
        } else {
            // The radius is doubled when GPS is off. For example, a fix 450 m from centerPoint
            // fails with GPS on (limit 300) but passes with GPS off (limit 600).
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //GPS可用
                Log.d("MessageDetail-->", "签到 GPS可用");
                signRange = 300;    //签到范围300米
            } else {
                //GPS不可用
                Log.d("MessageDetail-->", "签到 GPS不可用");
                signRange = 600;    //签到范围600米
                ToastUtil.showToast(this, "建议开启GPS以获得更准确的位置信息");
            }

            // Circle test with centerPoint as the centre and signRange in metres as the radius;
            // only a fix inside it starts the scanner with request code 0.
            boolean isInCircle = SpatialRelationUtil.isCircleContainsPoint(centerPoint, signRange, firstLocal);
            Log.e("MessageDetail-->", "isInCircle" + isInCircle + "~cenpt:" + centerPoint.latitude + "~~firstLocal:" + firstLocal.latitude);
            if (isInCircle)
                startScan(0);
            else
                Toast.makeText(getBaseContext(), "请到达会场后再签到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始扫描二维码，request=0：签到  ，1：签退
     */
    private void startScan(int requestCode) {
        Log.e("MessageDetail-->", "scanQRCode" + requestCode);
        // The request code goes to CaptureActivity and comes back unchanged in onActivityResult,
        // where it becomes SignType: 0 for sign-in, 1 for sign-out.
        startActivityForResult(new Intent(this, CaptureActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is taken as null when the scanner returns nothing, and the result is then ignored.
        // The request code is not checked against 0 or 1 here.
        if (data != null) {
            String result = data.getStringExtra("result");
            Log.d("MessageDetail-->", "result-->" + result);
            JSONObject jsonObject = null;
            try {
                // The scanned text must be a JSON object with a "MessageID" string. Other content
                // throws JSONException, which is printed, and nothing is sent.
                jsonObject = new JSONObject(result);
                String messageID = jsonObject.getString("MessageID");
                Log.d("MessageDetail-->", "MessageID-->" + messageID);
                // The message ID sent is the one read from the QR code, not the messageId field,
                // and the server response decides whether it is accepted.
                submitQrCode(messageID, requestCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传扫描的二维码
     */
    private void submitQrCode(String messageID, final int signType) {
        // The dialog stays up until the success or error callback dismisses it.
        loadingDialog.show();
        JSONObject requestJson = new JSONObject();
        try {
            // If put throws, the error is printed and the request still goes out with whatever
            // fields were added before it.
            requestJson.put("MessageID", messageID);
            requestJson.put("TMUserID", messUserId);
            requestJson.put("UserID", user.ID);
            requestJson.put("SignType", signType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("MessageDetail-->", requestJson.toString());
        String url = "http://203.0.113.10/app/message/CheckQRCode.ashx";
        // 1: POST
        JsonObjectRequest jsonOblect = new JsonObjectRequest(1, url, requestJson, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("MessageDetail-->", response.toString());
                // code and msg default to "", so a response without these keys takes the failure
                // branch and shows msg as it stands.
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" updates a button; both branches show the server's msg as a
                // toast.
                if (code.equals("200")) {
                    Toast.makeText(MessageDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                    updateButtonState(signType);
                } else {
                    Toast.makeText(MessageDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("MessageDetail-->", "Error: " + error.toString());
                ToastUtil.showToast(MessageDetailActivity.this, "网络错误");
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Volley retry policy: 60-second timeout, one retry, and a backoff multiplier of 1.0, so
        // the retry also waits 60 seconds.
        jsonOblect.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Queued under the tag "test"; loadMessage uses "jsonObjReq" and submitReceipt passes no
        // tag.
        RequestQueueManager.getInstance().addToRequestQueue(jsonOblect, "test");
    }

    /**
     * 创建回执对话框并显示
     */
    private void showJoinDialog() {
        // Created once on first use and reused on later back or home presses.
        if (joinDialog == null) {
            createJoinDialog();
        }
        joinDialog.show();
    }

    /**
     * 创建回执对话框--提交及选择他人参加
     */
    private void createJoinDialog() {
        // The listener switches on the clicked view's ID, so the layout DialogUtils builds must
        // give its buttons the IDs commit_btn and center_btn.
        joinDialog = DialogUtils.createJoinDialog(this, "     是否参加会议?     ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit_btn sends an in-person receipt with an empty name and phone. center_btn
                // closes this dialog and opens the substitute form.
                switch (view.getId()) {
                    case R.id.commit_btn://提交 ,是 ,本人参加
                        submitReceipt(true, "", "");
                        joinDialog.cancel();
                        break;
                    case R.id.center_btn://选择他人参加
                        joinDialog.cancel();
                        showOtherDialog();
                        break;
                }
            }
        });
    }

    /**
     * 选择他人参加对话框
     */
    private void showOtherDialog() {
        // Created once and reused, so text typed into the form stays there after a cancel.
        if (otherDialog == null)
            createOtherDialog();
        otherDialog.show();
    }

    /**
     * 创建选择他人参加对话框
     */
    private void createOtherDialog() {
        otherDialog = new Dialog(this);
        // A transparent window background lets the inflated layout set the dialog's look.
        otherDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_other, null);
        otherDialog.setContentView(dialogContentView);
        otherDialog.setCancelable(true);
        // Back cancels the form but touches outside it do not.
        otherDialog.setCanceledOnTouchOutside(false);
        final EditText phoneEdit = (EditText) dialogContentView.findViewById(R.id.et_phone);
        final EditText nameEdit = (EditText) dialogContentView.findViewById(R.id.et_name);
        Button cancelButton = (Button) dialogContentView.findViewById(R.id.cancel_btn);
        Button commitButton = (Button) dialogContentView.findViewById(R.id.commit_btn);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        otherDialog.cancel();
                        break;
                    case R.id.commit_btn:
                        // Both fields are trimmed and must be non-empty; otherwise a toast asks
                        // for full details and the form stays open.
                        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()) ||
                                TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                            Toast.makeText(getBaseContext(), "请完善信息", Toast.LENGTH_SHORT).show();
                        } else {
                            submitReceipt(false, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
                            otherDialog.cancel();
                        }
                        break;
                }
            }
        };

        cancelButton.setOnClickListener(listener);
        commitButton.setOnClickListener(listener);
    }

    /**
     * 提交回执（本人参加、他人参加）
     */
    private void submitReceipt(Boolean isMe, String replaceMan, String replacePhone) {
        // No loading dialog is shown for this request; the calling dialog is cancelled right after
        // the request is queued.
        JSONObject requestJson = new JSONObject();
        try {
            // The receipt is keyed by messUserId. MU_IsJoin goes as a JSON boolean: true for in
            // person, false with the substitute's name and phone.
            requestJson.put("ID", messUserId);
            requestJson.put("MU_IsJoin", isMe);
            requestJson.put("MU_ReplaceMan", replaceMan);
            requestJson.put("MU_ReplaceManTel", replacePhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("MessageDetail-->", requestJson.toString());
        String url = "http://203.0.113.10/app/Message/MeetingReceipt.ashx";
        // 1: POST
        JsonObjectRequest jsonOblect = new JsonObjectRequest(1, url, requestJson, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("MessageDetail-->", response.toString());
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On "200" the activity finishes, so the receipt gate in onBackPressed is never
                // checked again for this instance. message.MU_IsJoin is not updated locally.
                if (code.equals("200")) {
                    Toast.makeText(MessageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // On a failure code or network error the activity stays open, and back or home
                    // reopens the join dialog.
                    MessageDetailActivity.this.finish();
                } else {
                    Toast.makeText(MessageDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("MessageDetail-->", "Error: " + error.getMessage());
                ToastUtil.showToast(MessageDetailActivity.this, "网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Same 60-second, single-retry policy as the other requests.
        jsonOblect.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonOblect);
    }

    @Override
    public void onBackPressed() {
        // Same gate as the toolbar home button: a kind-"0" user with a loaded message and no
        // receipt must answer the join dialog before leaving.
        if (user.Users_Kind.equals("0") && message != null)
            if (message.MU_IsJoin == null || TextUtils.isEmpty(message.MU_IsJoin)) {
                showJoinDialog();
            } else
                super.onBackPressed();
        else
            super.onBackPressed();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Location updates start before the message is loaded, so a fix may already exist when
        // check-in becomes possible.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);    //是否打开GPS
        option.setCoorType("bd09ll");    //设置返回值的坐标类型。
        option.setScanSpan(1000);    //设置发起定位请求的间隔时间为1000ms
        locationClient.setLocOption(option);
        // Updates keep coming every second until onDestroy stops the client.
        locationClient.start();
        Log.e("MessageDetail-->", "mLocClient is start");
    }

    /**
     * 显示会议位置
     */
    private void showMapLocation() {
        // An empty MessX means no meeting location. The map is hidden and a centred black text is
        // added to mapContainer; centerPoint stays null, so checkIn will not start a scan.
        if (TextUtils.isEmpty(message.MessX)) {
            Log.e("MessageDetail-->", "massage.MessX==null");
            mapView.setVisibility(View.GONE);
            TextView locationFailed = new TextView(this);
            locationFailed.setText("暂无位置信息");
            locationFailed.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            locationFailed.setTextColor(0xff000000);
            locationFailed.setGravity(Gravity.CENTER);
            mapContainer.addView(locationFailed);
        } else {
            // MessY is used as latitude and MessX as longitude. The fields are parsed as doubles
            // with no catch here.
            centerPoint = new LatLng(Double.parseDouble(message.MessY), Double.parseDouble(message.MessX));
            // Zoom 18 centres a close-up street-level view on the meeting point.
            MapStatus status = new MapStatus.Builder().target(centerPoint).zoom(18f).build();
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(status);
            baiduMap.setMapStatus(mapUpdate);
            MarkerOptions options = new MarkerOptions()
                    .position(centerPoint)
                    .icon(bitmap)
                    .zIndex(9)
                    .draggable(true);
            // The returned overlay is cast to Marker and titled; a reference is kept in the marker
            // field.
            marker = (Marker) baiduMap.addOverlay(options);
            marker.setTitle("开会地点");
        }
    }

    /**
     * Receives Baidu location callbacks at the one-second interval set in startLocation.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Callbacks are ignored when there is no location or no map view, so firstLocal keeps
            // its last value.
            if (location == null || mapView == null) {
                Log.e("MessageDetail-->", "location==null");
                return;
            }
            // Overwritten on every fix, so checkIn always compares against the latest position.
            firstLocal = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Posts the message ID, the meeting-user ID and the user kind, and expects the full message,
     * with pictures, questions and sign state, in a "200" response.
     */
    public void loadMessage() {
        // Requires initLoadingDialog to have run first; onCreate keeps that order.
        loadingDialog.show();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("MessageID", messageId);
            requestJson.put("TMUserID", messUserId);
            requestJson.put("UserKind", user.Users_Kind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("MessageDetail-->", requestJson.toString());
        String url = "http://203.0.113.10/app/message/MessagePicQueInfo.ashx";
        // 1: POST
        JsonObjectRequest jsonOblect = new JsonObjectRequest(1, url, requestJson, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("MessageDetail-->", response.toString());
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The whole response text goes to JsonParser, and showDetail runs only after
                // message is set. On failure message stays null and the view stays empty.
                if (code.equals("200")) {
                    message = JsonParser.parseMassage(response.toString());
                    Log.e("MessageDetail-->", message.toString());
                    showDetail();
                } else {
                    Toast.makeText(MessageDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                // Dismissed on both outcomes; if parsing or showDetail throws, this line is not
                // reached and the dialog stays up.
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("MessageDetail-->", "Error: " + error.getMessage());
                ToastUtil.showToast(MessageDetailActivity.this, "网络错误");
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 60-second timeout with one retry, as in the other requests.
        jsonOblect.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonOblect, "jsonObjReq");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map is told about pause and resume through these lifecycle hooks, each guarded
        // because the views are not bound when onCreate returned early.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is released when the activity is destroyed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Stopping the client ends the one-second location updates; it is null only if onCreate
        // skipped setup.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

}
