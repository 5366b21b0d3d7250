/*
 * Builds and submits a new meeting notice. The user fills in the text fields and two times, picks
 * receivers in SelectSendActivity (request 17), a map point in SelectMarkActivity (request 33) and
 * up to two gallery images (request 300). Each picked image is decoded off the UI thread by
 * PhotoLoadTask and written to a temp file. It is uploaded by uploadPicture when PhotoReceiver
 * gets the matching broadcast, and the server path that comes back lands in pic1Path or pic2Path.
 * On submit, onClick checks the form and submitMeeting posts one JSON object through Volley, with
 * the receiver, picture and question lists built by the build*Json helpers. finish is overridden
 * so that leaving the screen broadcasts a list refresh.
 */
package com.calderel.meeting.activity.notification;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.base.DateConstants;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.ImageUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.mview.DateTimePickerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建会议通知
 */
public class NewMeetingMesActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnLongClickListener {
    Toolbar toolbar;
    /**
     * Spinner shown while a picked image is being decoded; it is built in initDialogs and
     * dismissed by PhotoLoadTask.
     */
    Dialog progressDialog;
    private AlertDialog.Builder loadingDialogBuilder;
    /**
     * Blocking dialog for the submit request; the success, non-200 and network-error branches each
     * dismiss it.
     */
    private AlertDialog loadingDialog;

    //通知标题
    private EditText titleInput;
    //填写通知地址
    private TextView addressInput;
    //发送对象
    private TextView sendsView;
    //会议开始时间
    private TextView meetingDateView;
    //描述通知内容
    private TextView detailInput;
    //显示会议结束时间
    private TextView endDateView;

    //选择地图位置
    private ImageView localView;
    //提交
    private Button submitButton;
    //临时选择图片类型的标志位
    private int picTarget = 0;
    //新建问题按钮
    private Button addQuestionButton;
    //显示通知问题的容器
    private LinearLayout questionList;
    //问题的列表
    private ArrayList<String> questions = new ArrayList<>();

    //当前登录用户
    private User currentUser;
    //接收广播
    PhotoReceiver photoReceiver;
    //选择的用户的id
    private ArrayList<String> selectedUserIds;
    //选择的接收通知对象的id
    private ArrayList<String> receiverIds;
    /**
     * Map point from SelectMarkActivity; it is set only by the request-33 result, and submit is
     * refused while it is null.
     */
    private LatLng location;

    /**
     * Server path returned by SendFiles.ashx for slot 1. When it is null or empty, buildPicJson
     * leaves the slot out; long-press delete resets it to "".
     */
    private String pic1Path;
    private String pic2Path;
    private ImageView pic1View;
    /**
     * Last decoded bitmap for slot 1, kept alongside what pic1View shows.
     */
    private Bitmap pic1Bitmap;
    private ImageView pic2View;
    private Bitmap pic2Bitmap;
    private ArrayList<String> tempList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_meeting);
        currentUser = SessionManager.getInstance().getCurrentUser();
        photoReceiver = new PhotoReceiver();
        //注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach PhotoReceiver, which then uploads the temp image
        // for the slot named in the broadcast.
        intentFilter.addAction("android.intent.action.MY_BROADCAST");
        // The receiver stays registered for the life of the activity, so an upload can start at
        // any time until onDestroy.
        registerReceiver(photoReceiver, intentFilter);
        // Must run before any image pick or submit, because both paths show dialogs created here.
        initDialogs();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without this call the receiver would outlive
        // the closed screen.
        unregisterReceiver(photoReceiver);
    }

    private void initDialogs() {
        progressDialog = DialogUtils.createLoadingDialog(this, "正在加载...");
        loadingDialogBuilder = new AlertDialog.Builder(this);
        loadingDialog = loadingDialogBuilder.create();
        View loadingView = View.inflate(this, R.layout.fragment_loading, null);
        // Stops a tap outside from hiding the loading view while the submit request is still
        // running.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setView(loadingView);
    }

    private void initViews() {
        titleInput = (EditText) findViewById(R.id.et_meeting_title);
        addressInput = (EditText) findViewById(R.id.et_address);
        sendsView = (TextView) findViewById(R.id.et_sends_container);
        meetingDateView = (TextView) findViewById(R.id.et_meeting_date);
        detailInput = (EditText) findViewById(R.id.et_meeting_detail);
        pic1View = (ImageView) findViewById(R.id.iv_pic1);
        pic2View = (ImageView) findViewById(R.id.iv_pic2);
        localView = (ImageView) findViewById(R.id.iv_local);
        questionList = (LinearLayout) findViewById(R.id.ll_question_list);
        submitButton = (Button) findViewById(R.id.change_submit);
        addQuestionButton = (Button) findViewById(R.id.btn_add_question);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is set up only when the layout provides it; the title is set before
        // setupToolbar.
        if (toolbar != null) {
            toolbar.setTitle("新建会议通知");
            setupToolbar(toolbar);
        }
        endDateView = (TextView) findViewById(R.id.et_end_date);
        sendsView.setOnClickListener(this);
        meetingDateView.setOnClickListener(this);
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        questionList.setOnClickListener(this);
        questionList.setOnClickListener(this);
        addQuestionButton.setOnClickListener(this);//新建问题
        submitButton.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        addressInput.setOnClickListener(this);//填写会议地址
        pic1View.setOnLongClickListener(this);
        pic2View.setOnLongClickListener(this);
        localView.setOnClickListener(this);

        // With this button gone, nothing on this screen calls addQuestionView, so questions stays
        // empty and buildQuestionJson returns "".
        addQuestionButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image pick result. picTarget (1 or 2) was set by the tap that opened the gallery. A
        // cancelled pick still starts the task with null data; that yields no bitmap and only
        // dismisses the spinner.
        if (requestCode == 300) {//加载图片
            progressDialog.show();
            PhotoLoadTask task = new PhotoLoadTask(data, picTarget);
            task.execute();
        } else if (requestCode == 33) {//选择地点
            // All three checks must pass, otherwise address text and location keep their old
            // values, so a cancelled map pick changes nothing.
            if (data != null && data.getStringExtra("address") != null && data.getParcelableExtra("latLng") != null) {
                addressInput.setTextColor(Color.rgb(0, 0, 0));
                addressInput.setText(data.getStringExtra("address"));
                location = data.getParcelableExtra("latLng");
                Log.e("tv_address-->", data.getStringExtra("address") + "--" + location.latitude);
            }
        } else if (requestCode == 17) {//选择发送通知的对象
            if (data != null) {
                selectedUserIds = data.getStringArrayListExtra("useridlist");
                //列表中id与名称交替排列,取id保存,名称显示
                if (selectedUserIds != null && selectedUserIds.size() != 0) {
                    receiverIds = new ArrayList<String>();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedUserIds.size(); i++) {
                        receiverIds.add(selectedUserIds.get(i));
                        // The ++i advances past the name. For example, ["7","n1","9","n2"] gives
                        // receiverIds [7, 9] and shows "n1 n2 ".
                        builder.append(selectedUserIds.get(++i) + " ");
                    }
                    sendsView.setText(builder.toString());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.change_submit:
                // Checks run in order and stop at the first failure: title, the other fields, the
                // map point, start after now, and start before end.
                if (titleInput.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sendsView.getText().toString().isEmpty()||
                        detailInput.getText().toString().isEmpty()||
                        meetingDateView.getText().toString().isEmpty()||
                        addressInput.getText().toString().isEmpty()||
                        endDateView.getText().toString().isEmpty()){
                    Toast.makeText(this, "请完善描述", Toast.LENGTH_SHORT).show();
                    return;
                    }
                if (location == null){
                    Toast.makeText(this, "请点击红点,选择位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is a plain string comparison. It orders times correctly only when both
                // strings use the same zero-padded layout; "09:30" < "10:00" holds, but "9:30"
                // would compare greater.
                if (meetingDateView.getText().toString().compareTo(DateUtils2.getCurrentTime()) <= 0) {
                    ToastUtil.showToast(this, "开会时间必须大于当前时间");
                    return;
                }
                // A result of >= 0 also rejects an end time equal to the start time.
                if (meetingDateView.getText().toString().compareTo(endDateView.getText().toString()) >= 0){
                    ToastUtil.showToast(this,"会议结束时间不应早于开始时间");
                    return;
                }
                // submitMeeting reads location without a null check; the guard above is what keeps
                // it non-null.
                submitMeeting();
                break;
            //选择图片
            case R.id.iv_pic1:
                // This slot number is read later by PhotoLoadTask when it runs, so the most recent
                // tap decides which image slot gets the result.
                picTarget = 1;
                Intent pictureIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureIntent, 300);
                break;
            case R.id.iv_pic2:
                picTarget = 2;
                Intent pictureIntent2 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureIntent2, 300);
                break;
            //选择发表通知的对象,跳转到联系人选择
            case R.id.et_sends_container:
                // Request 17 is handled in onActivityResult, which splits the returned id/name
                // list.
                Intent sendIntent = new Intent(getBaseContext(), SelectSendActivity.class);
                startActivityForResult(sendIntent, 17);
                break;
            //选择时间
            case R.id.et_meeting_date://开始时间
                DateTimePickerDialog dialog = new DateTimePickerDialog(this, DateConstants.DATE_TIME);
                dialog.showDialog(meetingDateView);
                // showDialog writes the chosen value into meetingDateView. The checks and
                // submitMeeting read that view's text, not meetingDate.
                meetingDate = dialog.getDateTime();
                break;

            case R.id.et_end_date://结束时间
                DateTimePickerDialog end = new DateTimePickerDialog(this, DateConstants.DATE_TIME);
                end.showDialog(endDateView);
                endDate = end.getDateTime();
                break;

            //选择本地的地址
            case R.id.iv_local:
                // Request 33 returns an "address" string and a "latLng" extra.
                startActivityForResult(new Intent(this, SelectMarkActivity.class), 33);
                break;
            case R.id.btn_add_question://新建问题
                showAddQuestionDialog();
                break;
        }
    }

    /**
     * 新建问题
     */
    private void showAddQuestionDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(getBaseContext(), R.layout.dialog_new_question, null);
        final TextView titleView = (TextView) dialogView.findViewById(R.id.tv_insert_title);
        Button submit = (Button) dialogView.findViewById(R.id.change_submit);
        dialog.setView(dialogView);
        dialog.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String question = titleView.getText().toString();
                // Blank input keeps the dialog open; only non-empty text closes it and adds a row.
                if (TextUtils.isEmpty(titleView.getText().toString())) {
                    Toast.makeText(getBaseContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the question is added both as a row and
                    // to the questions list.
                    addQuestionView(question);
                }
            }
        });
    }

    /**
     * 添加到问题显示列表中
     */
    private void addQuestionView(final String question) {
        final View questionView = View.inflate(getBaseContext(), R.layout.item_new_question, null);
        TextView tv = (TextView) questionView.findViewById(R.id.tv_question_lable);
        final TextView questionTV = (TextView) questionView.findViewById(R.id.tv_question);
        ImageView tvDelete = (ImageView) questionView.findViewById(R.id.tv_delete_question);
        questionTV.setText(question);
        questionList.addView(questionView);
        // The view and the list entry are added together, so the row count and questions.size()
        // stay equal.
        questions.add(question);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionList.removeView(questionView);
                // remove(Object) drops the first equal string. With duplicate questions, the count
                // still drops by exactly one, so rows and list stay the same length.
                questions.remove(question);
            }
        });
    }

    private String meetingDate;//开会时间

    private String endDate;

    /**
     * Sends the form as one JSON POST. Field values are read from the views at call time, and the
     * picture list holds only the slots whose upload has already returned a path.
     */
    public void submitMeeting() {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mess_Title", titleInput.getText().toString());
            jsonObject.put("Mess_Content", detailInput.getText().toString());
            jsonObject.put("Mess_Type", "1");
            jsonObject.put("Mess_IsSend", "true");
            jsonObject.put("Mess_UserID", currentUser.ID);
            jsonObject.put("Mess_EndDate", endDateView.getText().toString());//会议结束时间
            jsonObject.put("Mess_OpenDate", meetingDateView.getText().toString());//会议开始时间
            jsonObject.put("Mess_Add", addressInput.getText().toString());
            // Longitude is put as a number while latitude is put as a string, so the two
            // coordinates reach the server as different JSON types.
            jsonObject.put("Mess_X", location.longitude);
            jsonObject.put("Mess_Y", location.latitude+"");
            // These three values are JSON arrays serialized to strings, not nested arrays. An
            // empty receiver or question list is sent as "", not "[]".
            jsonObject.put("useridlist",buildUserIdsJson());
            jsonObject.put("picList", buildPicJson());
            jsonObject.put("questList", buildQuestionJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("NewMeeting-->", jsonObject.toString());
        //发起http请求，提交通知信息
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.23/app/message/SendMessage.ashx",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleSubmitResponse(response);
            }

            public void handleSubmitResponse(JSONObject response) {
                Log.e("NewMeeting-->", response.toString());
                String code = "";
                String message = "";
                try {
                    code = response.getString("code");
                    message = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the response lacks "code" or "msg", the parse falls through with code "" and
                // takes the failure branch.
                if (code.equals("200")) {
                    loadingDialog.dismiss();
                    Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_LONG).show();
                    // Closing goes through the overridden finish, which also broadcasts the list
                    // refresh.
                    closeAfterSubmit();
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(NewMeetingMesActivity.this,"暂无人员数据");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("NewMeeting-->", "Error: " + error.getMessage());
                ToastUtil.showToast(NewMeetingMesActivity.this,"网络错误");
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Each attempt may wait up to 60 seconds, and DefaultRetryPolicy allows one retry after a
        // timeout.
        int socketTimeout = 60000;//60s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1,
                1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        //设置tag标签
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest, "jsonObjReq");
    }

    /**
     * Kept as the single exit after a successful submit; the refresh broadcast itself lives in
     * finish.
     */
    private void closeAfterSubmit() {
        //广播刷新列表
        finish();
    }

    /**
     * 组装接收人id json数组
     */
    public String buildUserIdsJson() {
        JSONArray userIds = new JSONArray();
        // No receivers picked gives "" rather than an empty array. The submit check on sendsView
        // normally prevents this case.
        if (receiverIds == null) {
            return "";
        }
        for (int i = 0; i < receiverIds.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("MU_UserID", receiverIds.get(i));
                userIds.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userIds.toString();
    }

    /**
     * 拼接pic_url_json
     */
    public String buildPicJson() {
        JSONArray picList = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            // Each slot is included only if its upload succeeded. With only slot 2 set, the result
            // is [{"Files_Path": pic2Path}].
            if (!TextUtils.isEmpty(pic1Path)) {
                obj.put("Files_Path", pic1Path);
                picList.put(obj);
            }
            if (!TextUtils.isEmpty(pic2Path)) {
                JSONObject obj2 = new JSONObject();
                obj2.put("Files_Path", pic2Path);
                picList.put(obj2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return picList.toString();
    }

    /**
     *[{"Que_Content":"问题描述","Que_EndDate":"问题结束时间"}]
     * 组装问题结构
     */
    public String buildQuestionJson() {
        JSONArray questList = new JSONArray();
        // An empty list gives "" rather than "[]", in the same way as buildUserIdsJson.
        if (questions == null || questions.isEmpty()) {
            return "";
        }
        for (int i = 0; i < questions.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("Que_Content", questions.get(i));
                //问题截至时间,默认等同会议截至时间
                obj.put("Que_EndDate",endDateView.getText().toString());
                questList.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return questList.toString();
    }


    /**
     * 上传文件
     */
    public void uploadPicture(File file, final int target) {
        // A null file is ignored silently, and the slot's path stays as it was.
        if (file == null) {
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams param = new RequestParams();
        // The file goes as a multipart body part named "img".
        param.addBodyParameter("img", file);
        String url = "http://203.0.113.23/app/message/SendFiles.ashx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            //正在上传中调用
            @Override
            public void onLoading(long l, long l1, boolean b) {
            }

            //上传成功调用
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("ResponseInfo-->", responseInfo.result.toString());
                org.json.JSONObject responseJson = null;
                try {
                    responseJson = new org.json.JSONObject(responseInfo.result.toString());
                    String code = responseJson.getString("code");
                    String msg = responseJson.getString("msg");
                    // Only code "200" stores the returned FilePath. Any other code shows the
                    // server's msg and leaves the slot's path unchanged.
                    if (code.equals("200")) {
                        // target comes from PhotoReceiver (1 or 2) and picks which path field
                        // receives the server path.
                        if (target == 1) {
                            pic1Path = responseJson.getString("FilePath").toString();
                        } else if (target == 2) {
                            pic2Path = responseJson.getString("FilePath").toString();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed response only prints a stack trace, and the slot then has no
                    // server path.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed upload is only logged, so the image stays visible but is not included
                // in the submit.
                Log.e("ResponseInfo-->", s.toString());
            }
        });
    }

    /**
     * 从相册选择的结果中加载图片
     */
    private Bitmap loadBitmapFromIntent(Intent data, int target) {
        Bitmap bitmap = null;
        if (data != null) {
            if (data.getData() != null) {
                Uri selectPhotoUri = data.getData();
                // The DATA column query only resolves a file path for logging; decoding below
                // reads the content URI directly.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = getContentResolver().query(
                        selectPhotoUri, proj, null, null, null);
                String img_path = "";
                if (actualimagecursor != null) {
                    if (actualimagecursor.moveToFirst()) {
                        int actual_image_column_index = actualimagecursor
                                .getColumnIndex(proj[0]);
                        img_path = String.valueOf(actualimagecursor
                                .getString(actual_image_column_index));
                    }
                    actualimagecursor.close();
                }
                Log.d("NewMeeting-->", img_path);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves
                    // the decoded size before compression.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    InputStream inputStream = getContentResolver().openInputStream(selectPhotoUri);
                    // decodeStream returns null for undecodable content. A null stream from
                    // openInputStream ends in the NullPointerException branch below.
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The compressed bitmap is what is shown and later saved to the temp file.
                    bitmap = ImageUtils.getInstance().compressBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    Log.e("cameraBitmap", "-----FileNotFoundException---" + img_path.toString());
                    // This method runs from doInBackground, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (NullPointerException e) {
                    Log.e("cameraBitmap", "-----NullPointerException---" + img_path.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        // Returns null for missing data, a missing URI, or any caught failure.
        return bitmap;
    }

    /**
     * 长按后删除图片
     */
    @Override
    public boolean onLongClick(View v) {
        // Only pic1View and pic2View register this listener, so the cast holds.
        ImageView iv = (ImageView) v;
        if (iv.getDrawable() == null) {
            // An empty slot offers no delete; returning true still consumes the long press so no
            // click follows.
            return true;
        }

        // The same builder is shared by both slots; only the positive button differs per slot.
        final android.support.v7.app.AlertDialog.Builder confirmDeleteBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.MyDialogStyle).setTitle("删除图片").setCancelable(true).setMessage("确定要删除选定图片吗?").setNegativeButton("取消", null);
        switch (v.getId()) {
            case R.id.iv_pic1:
                confirmDeleteBuilder.setPositiveButton("删除", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the path removes the image from the next submit. An upload
                        // already in flight can still set it again when it returns.
                        pic1View.setImageBitmap(null);
                        pic1Path = "";
                    }
                });
                break;
            case R.id.iv_pic2:
                confirmDeleteBuilder.setPositiveButton("删除", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pic2View.setImageBitmap(null);
                        pic2Path = "";
                    }
                });
                break;
        }
        confirmDeleteBuilder.show();
        // Returning true marks the long press as handled, so the click listener does not also open
        // the gallery.
        return true;
    }


    /**
     * 加载图片 设置ImageView
     */
    class PhotoLoadTask extends AsyncTask {
        /**
         * The pick result passed from onActivityResult; it may be null after a cancelled pick.
         */
        private Intent taskIntent;

        public PhotoLoadTask(Intent data, int target) {
            taskIntent = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is already showing from onActivityResult; showing it again keeps it up
            // until decoding ends.
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // This reads the picTarget field at run time, not the constructor's target argument.
            Bitmap bitmap = loadBitmapFromIntent(taskIntent, picTarget);
            if (bitmap == null) {
                // On failure the spinner is dismissed here, because onPostExecute only handles
                // non-null bitmaps.
                progressDialog.dismiss();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Bitmap bitmap = (Bitmap) o;
            if (bitmap != null) {
                try {
                    // Slot 1 uses temp file "temp1" and slot 2 uses "temp2", the same names
                    // PhotoReceiver passes to uploadPicture.
                    if (picTarget == 1) {
                        pic1Bitmap = bitmap;
                        // The trailing 1 or 2 equals the msg value that PhotoReceiver maps back to
                        // slot 1 or 2. Any exception during save is caught below, after which the
                        // preview may not be set.
                        ImageUtils.getInstance().saveBitmapToFile(getBaseContext(), ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), bitmap, 1);
                        pic1View.setImageBitmap(pic1Bitmap);
                    } else if (picTarget == 2) {
                        pic2Bitmap = bitmap;
                        ImageUtils.getInstance().saveBitmapToFile(getBaseContext(), ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), bitmap, 2);
                        pic2View.setImageBitmap(pic2Bitmap);
                    }
                } catch (Exception e) {
                    Log.e("NewMeeting-->", "Exception-->" + e.getMessage());
                }
                // The spinner is dismissed even if saving failed, so the screen does not stay
                // blocked.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 自定义广播接收 根据条件上传图片
     */
    class PhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MyReciver-->", intent.getAction());
            // Each broadcast needs a "msg" extra. "1" uploads temp1 into slot 1, "2" uploads temp2
            // into slot 2, and any other value does nothing.
            if (intent.getAction().equals("android.intent.action.MY_BROADCAST")) {
                if (intent.getStringExtra("msg").equals("1")) {
                    uploadPicture(ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp1"), 1);
                } else if (intent.getStringExtra("msg").equals("2")) {
                    uploadPicture(ImageUtils.getTempFile(ImageUtils.MEDIA_TYPE_IMAGE, "temp2"), 2);
                }
            }
        }
    }

    //发送广播刷新列表
    @Override
    public void finish() {
        // Every call to finish sends this refresh broadcast, whether or not a submit succeeded.
        Intent intent = new Intent("com.calderel.meeting.refreshListView");
        sendBroadcast(intent);
        super.finish();
    }
}
