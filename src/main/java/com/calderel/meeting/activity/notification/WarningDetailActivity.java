/*
 * Shows the detail of one warning message, identified by the MessageID and messUserID extras from
 * the launching intent. onCreate checks the ID, binds the views, and POSTs a detail request. A 200
 * reply is parsed into a Massage and written into the title, open-date and content views. Up to
 * two attached pictures are loaded asynchronously through the shared image loader.
 */
package com.calderel.meeting.activity.notification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Massage;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【警报信息详情】
 */
public class WarningDetailActivity extends BaseAppCompatActivity  {
    private Toolbar toolbar;
    private TextView titleView;
    private TextView openDateView;
    private TextView contentView;
    private LinearLayout picContainer;
    private ImageView pic1View;
    private ImageView pic2View;
    private Massage message;
    private User user;
    /**
     * Read from the MessageID and messUserID extras and sent back as MessageID and TMUserID.
     */
    private String messageId;
    private String messUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        messageId=getIntent().getStringExtra("MessageID");
        messUserId=getIntent().getStringExtra("messUserID");
        user= SessionManager.getInstance().getUser();
        // A missing or empty ID skips view setup and the request, leaving only the error toast.
        if (messageId != null && !messageId.isEmpty()) {
            initViews();
            loadDetail();
        }else {
            Toast.makeText(this, "消息错误", Toast.LENGTH_SHORT).show();
        }

    }
    private void showDetail() {
        populateViews();
    }
    /**
     * Builds the request from the message ID, TMUserID and the session user's kind. On success,
     * populateViews runs through showDetail; on failure, only a toast appears.
     */
    public void loadDetail() {
        JSONObject params = new JSONObject();
        try {
            params.put("MessageID", messageId);
            params.put("TMUserID",messUserId);
            params.put("UserKind",user.Users_Kind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WarningDe-->",params.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.23/app/message/MessagePicQueInfo.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("WarningDe-->", response.toString());
                        String code ="";
                        String msg = "";
                        try {
                            code =response.getString("code");
                            msg=response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code 200 is parsed; a missing code stays empty and falls through to
                        // a toast showing msg.
                        if(code.equals("200")) {
                            message= JsonParser.parseMassage(response.toString());
                            Log.e("WarningDe-->",message.toString());
                            showDetail();
                        } else{
                            Toast.makeText(WarningDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("WarningDe-->", "Error: " + error.getMessage());
                ToastUtil.show(WarningDetailActivity.this, "网络错误");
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

        jsonObjReq.setRetryPolicy(
                new DefaultRetryPolicy(60000, 1, 1.0f));
        // 60000 ms timeout, one retry, and a backoff multiplier of 1.0, as in the message list.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }
    /**
     * Requires initViews to have run and message to be parsed; it is called only from the success
     * path of loadDetail.
     */
    private void populateViews() {
        titleView.setText(this.message.Title);
        openDateView.setText(this.message.OpenDate);
        // Two full-width spaces indent the first line of the content.
        contentView.setText("　　"+this.message.Content);
        // no_photo is used both while an image loads and if it fails.
        ImageLoader.ImageListener options = ImageLoader.getImageListener(pic1View, R.mipmap.no_photo, R.mipmap.no_photo);
        try {
            // Pictures are taken from piclist in order: the first goes into pic1View and the
            // second into pic2View.
            if(((this.message.piclist!=null) && (this.message.piclist.size()!=0))) {
                String path=((this.message.piclist.get(0)).Files_Path);
                Log.e("WarningDe-->",path+"path");
                // The literal text "null" is treated like a missing path, so that view keeps
                // no_photo.
                if (path!=null&&!path.equals("null")) {
                    RequestQueueManager.getInstance().getImageLoader().get(""+path,options);
                }
                ImageLoader.ImageListener options1 = ImageLoader.getImageListener(pic2View, R.mipmap.no_photo, R.mipmap.no_photo);
                // With only one picture, get(1) throws. The catch below logs it after the first
                // image request has already been queued.
                String path1 =((this.message.piclist.get(1)).Files_Path);
                Log.e("WarningDe-->",path1+"path1");
                if (path1!=null&&!path1.equals("null")) {
                    RequestQueueManager.getInstance().getImageLoader().get(""+path1,options1);
                }
            }
        }catch (Exception e) {
            Log.e("WarningDe-->",e.getMessage()+"<--Exception");
        }




    }
    /**
     * Must run before populateViews, which writes into these views.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        openDateView = (TextView) findViewById(R.id.tv_openDate);
        contentView=(TextView)findViewById(R.id.tv_content);
        picContainer=(LinearLayout) findViewById(R.id.ll_pic_container);
        pic1View = (ImageView) findViewById(R.id.iv_pic1);
        pic2View = (ImageView) findViewById(R.id.iv_pic2);
    }

}
