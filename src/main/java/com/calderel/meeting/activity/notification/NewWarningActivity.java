/*
 * Collects a warning notice (title, recipients, detail text, a future time and up to two pictures)
 * and posts it to the server as JSON. Recipients arrive from SelectSendActivity as an id/name pair
 * list, which is split into ids for sending and names for display. Each picked picture is decoded,
 * compressed, shown and saved to a temp file. When a broadcast names slot 1 or 2, that slot's temp
 * file is uploaded and the returned server path is kept for it. Submit sends only these stored
 * paths, so it carries just the uploads that have already succeeded, and finish always broadcasts
 * a list refresh.
 */
package com.calderel.meeting.activity.notification;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.base.DateConstants;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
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
 * 警告
 */
public class NewWarningActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    private EditText titleEdit;
    private TextView sendsView;
    private EditText detailEdit;
    private ImageView pic1View;
    private ImageView pic2View;

    private Button submitButton;

    /**
     * Raw list returned by the recipient picker, alternating user id and user name; selectedUsers
     * keeps only the ids taken from it.
     */
    private ArrayList<String> selectedUserIds;

    private TextView dateView;

    private User user;
    private Bitmap pic1Bitmap;
    private Bitmap pic2Bitmap;

    private ProgressDialog progressDialog;

    /**
     * Server-side file paths that uploadImage sets for each slot. They are null until an upload
     * succeeds, and become an empty string when the picture is removed or its upload fails.
     * buildPicJson sends them as they are.
     */
    private String pic1Path;
    private String pic2Path;

    private String selectedDate;
    /**
     * Registered in onCreate and unregistered in onDestroy; its broadcasts start the upload of the
     * temp picture files.
     */
    MessageReceiver receiver;
    private ArrayList<String> selectedUsers;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_warning);
        user = SessionManager.getInstance().getUser();
        // Registered for the custom action before the views are wired, with the matching
        // unregister in onDestroy, so the receiver lives exactly as long as the activity.
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST");
        registerReceiver(receiver, filter);
        initViews();
    }

    private void initViews() {
        // The toolbar is optional in the layout; its title and setup are applied only when it is
        // present.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("新建预警通知");
            setupToolbar(toolbar);
        }
        titleEdit = (EditText) findViewById(R.id.et_meeting_title);
        sendsView = (TextView) findViewById(R.id.et_sends_container);
        detailEdit = (EditText) findViewById(R.id.et_meeting_detail);

        pic1View = (ImageView) findViewById(R.id.iv_pic1);
        pic2View = (ImageView) findViewById(R.id.iv_pic2);

        submitButton = (Button) findViewById(R.id.change_submit);

        dateView = (TextView) findViewById(R.id.et_meeting_date);
        dateView.setOnClickListener(this);


        // The dialog is created once here and reused by every submit.
        initProgressDialog();

        sendsView.setOnClickListener(this);
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        pic1View.setOnLongClickListener(this);
        pic2View.setOnLongClickListener(this);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.MyDialogStyle);
        progressDialog.setTitle("正在提交...");
        // Back can dismiss the dialog but an outside touch cannot; dismissing it does not cancel a
        // request already queued by submit.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Which picture slot (1 or 2) the pending gallery pick belongs to. Both slots share request
     * code 300, so this field alone routes the result to the right ImageView.
     */
    private int picIndex = 0;


    private ArrayList<String> pendingUserIds = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 is the gallery pick from either picture slot and 17 is the recipient
        // picker. The result code is not checked, so whatever data came back reaches
        // handlePickedImage, which does nothing when it is null.
        if (requestCode == 300) {
            handlePickedImage(data, picIndex);
        } else if (requestCode == 17) {
            if (data != null) {
                selectedUserIds = data.getStringArrayListExtra("useridlist");
                // An empty or missing list leaves the previous recipients and their displayed
                // names unchanged.
                if (selectedUserIds == null || selectedUserIds.size() == 0)
                    return;
                selectedUsers = new ArrayList<String>();
                // Example: ["7", "n7", "9", "n9"] yields selectedUsers ["7", "9"] and the display
                // text "n7 n9 ". The loop advances by two each round, once in its body and once in
                // its header.
                StringBuilder builder = new StringBuilder();

                // the list holds pairs: user id followed by user name
                for (int i = 0; i < selectedUserIds.size(); i++) {
                    selectedUsers.add(selectedUserIds.get(i));
                    builder.append(selectedUserIds.get(i+1)+" ");
                    i++;
                }
                sendsView.setText(builder.toString());
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        ImageView view = (ImageView) v;
        // Only a slot that currently shows a picture offers deletion. Returning true in every case
        // consumes the long press, so the click that opens the gallery does not follow.
        if (view.getDrawable() != null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.MyDialogStyle);
            builder
                    .setTitle("删除图片")
                    .setCancelable(true)
                    .setMessage("确定要删除选定图片吗?")
                    .setNegativeButton("取消", null);

            // Each slot's delete action clears its image and sets its upload path to empty, so
            // buildPicJson then sends an empty path for that slot.
            switch (v.getId()) {
                case R.id.iv_pic1:
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pic1View.setImageBitmap(null);
                            pic1Path = "";
                        }
                    });
                    break;
                case R.id.iv_pic2:
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pic2View.setImageBitmap(null);
                            pic2Path = "";
                        }
                    });
                    break;
            }
            builder.show();
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        // Every exit that goes through finish, whether a successful submit or the back key, first
        // broadcasts the refresh action so that a listening list can reload.
        sendBroadcast(new Intent("com.calderel.meeting.refreshListView"));
        super.finish();
    }
    class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MyReciver-->", intent.getAction());
            if(intent.getAction().equals("android.intent.action.MY_BROADCAST")){
                // A message of "1" or "2" selects which temp file is uploaded and which slot
                // receives the returned path; other values are ignored.
                if(intent.getStringExtra("msg").equals("1")){
                    uploadImage(ImageUtils.getImageFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp1"),1);
                }
                else if(intent.getStringExtra("msg").equals("2")){
                    uploadImage(ImageUtils.getImageFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp2"),2);
                }

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_submit:
                // Checks run in order: the title, then the other three fields, then the time. The
                // first failing check shows its message and nothing is sent.
                if (titleEdit.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                } else if (sendsView.getText().toString().isEmpty() ||
                        detailEdit.getText().toString().isEmpty() ||
                        dateView.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请完善描述", Toast.LENGTH_SHORT).show();
                } else if (dateView.getText().toString().compareTo(DateUtils2.currentMinute()) <= 0) {
                    ToastUtil.show(this, "预警时间必须晚于当前时间");
                } else {
                    submit();
                }
                break;
            case R.id.iv_pic1:
                // Remembers the slot before launching the gallery, because onActivityResult only
                // learns request code 300.
                picIndex = 1;
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        300);
                break;
            case R.id.iv_pic2:
                picIndex = 2;
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        300);
                break;
            case R.id.et_sends_container:
                // The picker returns its selection under "useridlist" with request code 17.
                startActivityForResult(new Intent(getBaseContext(), SelectSendActivity.class),
                        17);
                break;
            case R.id.et_meeting_date:
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
                        NewWarningActivity.this,
                        DateConstants.DEFAULT_DATE_TIME);
                // Validation and submit read the time from dateView's text, which is the view
                // handed to the dialog here.
                dateTimePickerDialog.showDialog(dateView);
                selectedDate = dateTimePickerDialog.getDateTime();
                break;
        }
    }


    /**
     * Shows the progress dialog, builds the request body from the form and the stored upload
     * paths, and posts it. Every response path dismisses the dialog.
     */
    public void submit() {
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("Mess_Title", titleEdit.getText().toString());
            object.put("Mess_Content", detailEdit.getText().toString());
            object.put("Mess_Type", "2");
            object.put("Mess_OpenDate", dateView.getText().toString());
            object.put("Mess_IsSend", "true");
            object.put("Mess_UserID", user.ID);
            // useridlist and picList are added as strings that hold JSON arrays, so they appear in
            // the body as quoted text rather than as nested arrays. questList is likewise the text
            // "[]".
            object.put("useridlist", buildUserIdJson());
            object.put("picList", buildPicJson());
            object.put("questList", "[]");
        } catch (JSONException e) {
            // A put failure is only logged, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        Log.e("NewWaring-->", object.toString());
        // Method 1 is Volley's POST, and the JSON object is sent as the request body.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(1,
                "http://203.0.113.23/flyapp/message/SendMessage.ashx", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("NewWaring-->", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            // If either key is missing, that variable stays empty. A missing code
                            // therefore takes the else branch, which shows msg, and msg may be
                            // empty too.
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                        // Only code "200" counts as success: the dialog closes, the activity
                        // finishes (sending the refresh broadcast) and a success toast is shown.
                        if (code.equals("200")) {
                            progressDialog.dismiss();
                            finishAfterSubmit();
                            Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_LONG).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("NewWaring-->", "Error: " + error.getMessage());
                progressDialog.dismiss();
                ToastUtil.show(getBaseContext(), "网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The policy sets a 60-second timeout, one retry and a backoff multiplier of 1.0, so the
        // retry also waits 60 seconds and an unresponsive server can keep the dialog up for about
        // two minutes.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));

        // Adding request to request queue
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }

    /**
     * 提交成功后的动作
     */
    private void finishAfterSubmit() {
        // The single exit after a successful submit; going through finish() means the refresh
        // broadcast is sent.
        finish();
    }


    /**
     * Turns a gallery result into a compressed preview for slot index (1 or 2) and a saved temp
     * file (temp1 or temp2). Any other index is decoded and compressed, but nothing is stored.
     */
    private void handlePickedImage(Intent data, int index) {
        if (data != null) {
            if (data.getData() != null) {
                Uri mImageCaptureUri = data.getData();

                // The file-system path is looked up only for the error log. Decoding reads the
                // content URI directly, so a missing DATA column just leaves the path empty.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(mImageCaptureUri,
                        filePathColumn, null, null, null);
                String img_real_path = "";
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0 && cursor.moveToFirst()) {
                            img_real_path = String.valueOf(cursor.getString(columnIndex));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                Bitmap cameraBitmap = null;
                try {
                    BitmapFactory.Options blurOption = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, halving memory: a
                    // 3000x4000 photo needs about 24 MB instead of 48 MB.
                    blurOption.inPreferredConfig = Bitmap.Config.RGB_565;
                    blurOption.inPurgeable = true;
                    blurOption.inInputShareable = true;
                    InputStream imageStream = getContentResolver()
                            .openInputStream(mImageCaptureUri);
                    try {
                        cameraBitmap = BitmapFactory.decodeStream(imageStream,
                                null, blurOption
                        );
                    } finally {
                        // The stream is closed whether or not decoding succeeds, and a failure to
                        // close it is ignored.
                        if (imageStream != null) {
                            try {
                                imageStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // The compressed bitmap, not the decoded original, is what gets shown, kept in
                    // the field and saved.
                    Bitmap b2 = ImageUtils.getInstance().compressBitmap(cameraBitmap);
                    if (index == 1) {
                        pic1Bitmap = b2;
                        pic1View.setImageBitmap(b2);
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.getImageFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp1"), b2, 1);
                    } else if (index == 2) {
                        pic2Bitmap = b2;
                        pic2View.setImageBitmap(b2);
                        ImageUtils.getInstance().saveBitmap(getBaseContext(), ImageUtils.getImageFile(ImageUtils.MEDIA_TYPE_IMAGE,"temp2"), b2, 2);
                    }
                } catch (FileNotFoundException e) {
                    // A URI that cannot be opened, or a NullPointerException anywhere in decoding,
                    // compressing or saving, ends with the same toast asking for another picture.
                    // The slot keeps whatever was assigned before the failure.
                    Log.e("cameraBitmap", "-----FileNotFoundException---" + img_real_path.toString());
                    Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    Log.e("cameraBitmap", "-----NullPointerException---" + img_real_path.toString());
                    Toast.makeText(getBaseContext(), "照片已经损坏,请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the selected ids as JSON text; ids ["7","9"] give
     * [{"MU_UserID":"7"},{"MU_UserID":"9"}]. If no selection was ever made, it returns an empty
     * string rather than "[]".
     */
    public String buildUserIdJson() {
        JSONArray array = new JSONArray();
        if (selectedUsers == null)
            return "";
        for (int i = 0; i < selectedUsers.size(); i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("MU_UserID", selectedUsers.get(i));
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * Always produces exactly two entries, one per slot, even when a slot has no picture. An unset
     * path (null) becomes the text "null" through string concatenation, and a removed or failed
     * one becomes "".
     */
    public String buildPicJson() {
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("Files_Path", "" + pic1Path);
            array.put(object);

            JSONObject object2 = new JSONObject();
            object2.put("Files_Path", "" + pic2Path);
            array.put(object2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }



    /**
     * Sends the file as the multipart field "img" through xUtils, whose callbacks update the slot
     * given by index. On code 200 the server's FilePath becomes that slot's path, a non-200 code
     * only shows msg, and a transport failure clears both the preview and the path.
     */
    public void uploadImage(final File file,final int index){
        RequestParams params = new RequestParams();
        params.addBodyParameter("img",file);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.23/flyapp/message/SendFiles.ashx",params,new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("ResponseInfo-->",responseInfo.result.toString());
                        String code = "";
                        String msg = "";
                        try {
                            JSONObject object = new JSONObject(responseInfo.result.toString());
                             code = object.getString("code");
                             msg = object.getString("msg");
                            if (code.equals("200")) {
                                if (index == 1) {
                                    pic1Path = object.getString("FilePath").toString();
                                } else if (index == 2) {
                                    pic2Path = object.getString("FilePath").toString();
                                }
                            } else {
                                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing FilePath is only logged, and the
                            // slot's path stays unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("ResponseInfo-->",msg.toString());
                        if (index == 1) {
                            pic1View.setImageBitmap(null);
                            pic1Path = "";
                        } else if (index == 2) {
                            pic2View.setImageBitmap(null);
                            pic2Path = "";
                        }
                        Toast.makeText(getBaseContext(), "图片上传失败,请重新选择", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
