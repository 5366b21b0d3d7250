/*
 * Shows the signed-in user's inbox as a paged, pull-to-refresh list from the received-message
 * endpoint. onCreate sets up the views and pull listeners, then loads the first page only when a
 * user is stored and the session reports a login. requestMessages posts the user, the page and a
 * fixed page size of 8, and its callback either replaces messages and the adapter or appends to
 * them. Tapping an item opens a detail screen chosen by its TypeCode, and returning from that
 * screen reloads page 0. A failed page request rolls pageNum back so the same page is asked for
 * again.
 */
package com.calderel.meeting.activity.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.MessageAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Massage;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息收件箱Activity
 */
public class ReceiverMsgActivity extends BaseAppCompatActivity {

    private LinearLayout containerLayout;
    private LinearLayout normalLayout;
    private LinearLayout meetingLayout;

    private PullToRefreshListView  listView;
    private MessageAdapter adapter;
    /**
     * Null until the first successful response; replaced on page 0 and appended to on later pages.
     */
    private ArrayList<Massage> messages;
    private User user;

    /**
     * Zero-based page index sent as PageNum. Pull-down and a return from a detail screen reset it
     * to 0, pull-up increments it, and a failed request undoes that increment.
     */
    private int pageNum = 0;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_massage);
        // initViews runs first so listView and its listeners exist before any request can
        // complete.
        initViews();
        user = SessionManager.getInstance().getUser();

        // Without both a stored user and a login, no request is made and only the login prompt
        // appears.
        if(user != null && SessionManager.getInstance().isLogin()){
            refreshMessages();
        }else{
            showToast("请先登录");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * messages is null on a fresh activity, so this requests page 0; if a list already exists it
     * only rebinds the current adapter and fetches nothing.
     */
    private void refreshMessages() {
        if(messages == null){
            requestMessages();
        }else{
            adapter.notifyDataSetInvalidated();
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        containerLayout = (LinearLayout) findViewById(R.id.ll_new_container);
        normalLayout = (LinearLayout) findViewById(R.id.ll_new_normal);
        meetingLayout = (LinearLayout) findViewById(R.id.ll_new_meeting);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("收件箱");
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one past the list index, so position 1 maps to messages.get(0).
                // TypeCode 1 and 3 open MessageDetailActivity, 2 opens WarningDetailActivity, and
                // any other code does nothing. Each branch passes MessageID plus TMUserID as
                // messUserID and waits for a result with request code 1.
                if (messages.get(position-1).TypeCode.equals("1")) {
                    Intent intent = new Intent(ReceiverMsgActivity.this, MessageDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position-1).MessageID);
                    intent.putExtra("messUserID", messages.get(position-1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position-1).TMUserID);
                    startActivityForResult(intent, 1);
                }else if (messages.get(position-1).TypeCode.equals("2")){//预警消息
                    Intent intent = new Intent(ReceiverMsgActivity.this, WarningDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position-1).MessageID);
                    intent.putExtra("messUserID", messages.get(position-1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position-1).TMUserID);
                    startActivityForResult(intent, 1);
                }else if(messages.get(position-1).TypeCode.equals("3")){
                    Intent intent = new Intent(ReceiverMsgActivity.this, MessageDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position-1).MessageID);
                    intent.putExtra("messUserID", messages.get(position-1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position-1).TMUserID);
                    startActivityForResult(intent, 1);
                }
            }
        });

        initPullToRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNum = 0;
        requestMessages();
    }

    private void initPullToRefresh(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(ReceiverMsgActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Resets to the first page so the response replaces the list instead of appending.
                pageNum = 0;
                requestMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");

                // Advances first so the request sends the next page; a failed response undoes
                // this.
                pageNum ++;
                requestMessages();
            }
        });
    }


    /**
     * Without a user it only stops the refresh animation. Otherwise it posts string-valued fields:
     * the user's ID and kind, OnlyNoRead -1, PageSize 8, BoxType get and the current page.
     */
    public void requestMessages(){
        if (user == null) {
            listView.onRefreshComplete();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("UserKind", user.Users_Kind+"");
            jsonObject.put("OnlyNoRead", "-1");
            jsonObject.put("PageSize", "8");
            jsonObject.put("BoxType", "get"); //收件箱请求get
            jsonObject.put("PageNum", pageNum + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("ReceiverMsgActivity", jsonObject.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.10/api/message/RecMessageList.ashx", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("ReceiverMsgActivity",response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            // A missing code leaves code empty, which falls into the failure
                            // branch and shows msg (possibly empty).
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")){
                            // pageNum above 0 with an existing list appends, so page 2 adds up to
                            // eight items; otherwise a new list and adapter are built and bound.
                            if (pageNum  > 0 && messages != null){
                                messages.addAll(JsonParser.parseMassageList(response.toString()));
                                adapter.notifyDataSetChanged();
                                Log.e("200--massages", messages.size() + "--size");
                            }else{
                                messages = (ArrayList<Massage>) JsonParser.parseMassageList(response.toString());
                                adapter = new MessageAdapter(ReceiverMsgActivity.this,messages);
                                listView.setAdapter(adapter);
                                if (pageNum == 0 && messages.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                                Log.e("200--massages", messages.size() + "--size");
                            }
                        }else{
                            // Undoes the pull-up increment so the next pull-up retries the same
                            // page: a failure at pageNum 3 goes back to 2, and the next pull-up
                            // asks for 3 again. Page 0 is never decremented, so the index never
                            // goes negative.
                            if (pageNum > 0) {
                                pageNum--;
                            }
                            Toast.makeText(ReceiverMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("ReceiverMsgActivity", "Error: " + error.getMessage());
                // Same rollback as for a non-200 code, so a network failure also leaves the page
                // to be retried.
                if (pageNum > 0) {
                    pageNum--;
                }
                Toast.makeText(ReceiverMsgActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        }) {

            // Declares the body as UTF-8 JSON; no other headers are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 60 000 ms initial timeout and one retry; Volley grows the timeout by the 1.0 multiplier,
        // so the retry waits 120 000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, 1.0f));
        // Adding request to request queue
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


            default:
                break;
        }
        // Returns true for every item, so all menu selections are reported as handled.
        return true;
    }
}
