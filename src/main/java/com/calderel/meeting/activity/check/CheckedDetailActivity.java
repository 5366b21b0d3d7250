/*
 * Shows a paged, pull-to-refresh list of check records for one meeting whose ID arrives in the
 * MessageID intent extra. onCreate sets up the toolbar, reads the ID, wires the list listeners and
 * fetches page 0. loadMessages posts the ID with QueryType check to the same URL the meeting list
 * uses, and its handler replaces or appends to messages depending on pageIndex. Failed or non-200
 * loads step pageIndex back so the next pull-up repeats the page.
 */
package com.calderel.meeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CheckedAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CheckedMsg;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckedDetailActivity extends BaseAppCompatActivity {

    /**
     * Looked up by hand in onCreate rather than through a ButterKnife binding.
     */
    Toolbar toolbar;
    PullToRefreshListView listView;

    private int pageIndex = 0;
    /**
     * ID of the meeting whose records are listed; set once in onCreate and sent with every page
     * request.
     */
    private String messageId;

    /**
     * Null until the first reply with code 200; the append branch checks it before adding.
     */
    private ArrayList<CheckedMsg> messages = null;
    private CheckedAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the meeting list's layout, so that layout must contain both the toolbar and
        // ptr_lv views.
        setContentView(R.layout.activity_checked);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        // Null if the extra is absent; JSONObject.put with a null value then leaves MessageID out
        // of the request body.
        messageId = getIntent().getStringExtra("MessageID");
        Log.e("CheckedAct-->", "MessageID--" + messageId);

        initListView();
        loadMessages();

    }

    private void initListView() {

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showDetail(i);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CheckedDetailActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);

                // Back to page 0 so the reply rebuilds the list and adapter instead of appending.
                pageIndex = 0;
                loadMessages();
            }

            // 上拉加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // Advanced before sending; the failure handlers roll it back, e.g. 1 becomes 2 and
                // returns to 1 after a network error.
                pageIndex++;
                loadMessages();
            }
        });

    }

    private void showDetail(int position) {

        Intent intent = new Intent(getBaseContext(), CheckedDetailActivity.class);

    }

    public void loadMessages() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MessageID", messageId);
            jsonObject.put("PageSize", "10");
            // Differs from the list screen, which sends QueryType meeting with MessageID 0; both
            // post to the same URL.
            jsonObject.put("QueryType", "check");
            jsonObject.put("PageNum", "" + pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("CheckedAct-->", jsonObject.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(1, // POST
                "http://203.0.113.10/meetingapp/message/MeetingChecked.ashx",
                jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("CheckedAct-->", response.toString());
                        // A missing key makes getString throw and leaves these empty; an empty
                        // code fails the 200 check and takes the toast branch.
                        String code = "", msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // PageNum大于0 追加数据
                            if (pageIndex > 0 && messages != null) {
                                // Adds the new page to the list the adapter already holds, so a
                                // notify refreshes the view.
                                messages.addAll(JsonParser.parseCheckedMsgs(response.toString()));
                                adapter.notifyDataSetChanged();
                                Log.e("200--checkedMsgs", messages.size() + "--size");
                            }
                            // 第一次加载数据，并加载到listview中
                            else {
                                // Page 0, or no list yet: builds a new list and adapter and puts
                                // them on the view.
                                messages = JsonParser.parseCheckedMsgs(response.toString());
                                adapter = new CheckedAdapter(CheckedDetailActivity.this, messages);
                                listView.setAdapter(adapter);
                                if (pageIndex == 0 && messages.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                                Log.e("200--checkedMsgs", messages.size() + "--size");
                            }
                        } else {
                            Toast.makeText(CheckedDetailActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            // Rolls back the pull-up increment; the first page stays at 0.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                        // Stops the pull indicator on every reply, success or not.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("CheckedAct-->", "Error: " + error.getMessage());
                ToastUtil.show(CheckedDetailActivity.this, "网络错误");
                // A network failure rolls back the page just as a non-200 reply does.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                listView.onRefreshComplete();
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

        // Same policy as the list screen: 60000 ms, one retry, and with backoff 1.0 the retry
        // waits up to 120000 ms.
        jsonObjReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        1,
                        1.0F)
        );

        // Queued under the same tag string as the meeting list's requests.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }
}
