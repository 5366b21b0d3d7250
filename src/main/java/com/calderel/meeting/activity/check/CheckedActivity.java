/*
 * Shows a paged, pull-to-refresh list of checked meetings and opens a detail screen for a tapped
 * row. onCreate binds the toolbar, wires the list listeners and fetches page 0. Pull-down resets
 * pageIndex to 0, pull-up advances it, and both then call loadMessages. loadMessages posts a JSON
 * query with Volley; its response handler either builds a new list and adapter (page 0) or appends
 * to the current list. On a non-200 code or a network error the page counter steps back, so the
 * next pull-up asks for the same page again.
 */
package com.calderel.meeting.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CheckedMeetingAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CheckedMeeting;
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

public class CheckedActivity extends BaseAppCompatActivity {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate, so it is null
     * before that call.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Not bound by ButterKnife; initListView looks it up, so that method must run before
     * loadMessages, whose callbacks use this field.
     */
    PullToRefreshListView listView;

    /**
     * Zero-based page sent as PageNum; 0 makes the reply replace the list, above 0 makes it
     * append.
     */
    private int pageIndex = 0;

    /**
     * Stays null until the first reply with code 200; the append branch checks it and falls back
     * to building a new list.
     */
    private ArrayList<CheckedMeeting> meetings = null;
    private CheckedMeetingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked);
        // Must run before setSupportActionBar, which needs the toolbar field already filled.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initListView();
        loadMessages();
    }

    private void initListView() {

        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openDetail(i);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CheckedActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);

                // Resetting to 0 sends the reply down the branch that discards the old list and
                // sets a new adapter.
                pageIndex = 0;
                loadMessages();
            }

            // 上拉加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // Advanced before sending; the reply and error handlers step it back on failure,
                // e.g. page 2 becomes 3 and returns to 2 if the server does not answer 200.
                pageIndex++;
                loadMessages();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the superclass handler never sees a menu click.
        return true;
    }

    private void openDetail(int position) {

        Intent intent = new Intent(CheckedActivity.this, CheckedDetailActivity.class);
        // The clicked position is one past the index into meetings, so row position 1 reads
        // meetings.get(0); the ID goes as a string extra that CheckedDetailActivity reads under
        // the same key.
        intent.putExtra("MessageID", "" + meetings.get(position - 1).ID);
        Log.e("CheckedAct-->", "MessageID--" + meetings.get(position - 1).ID);
        startActivity(intent);

    }

    public void loadMessages() {

        JSONObject jsonObject = new JSONObject();
        try {
            // MessageID 0 with QueryType meeting requests the meeting list; PageSize and PageNum
            // are sent as strings.
            jsonObject.put("MessageID", 0);
            jsonObject.put("PageSize", "10");
            jsonObject.put("QueryType", "meeting");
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
                        // getString throws when a key is missing, leaving these defaults; an empty
                        // code fails the 200 check and the else branch may toast an empty message.
                        String code = "", msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // PageNum大于0 追加数据
                            if (pageIndex > 0 && meetings != null) {
                                // Adds the parsed page to the same list the adapter holds, so
                                // notifyDataSetChanged is enough to show the new rows.
                                meetings.addAll(JsonParser.parseCheckedMeetings(response.toString()));
                                adapter.notifyDataSetChanged();
                                Log.e("200--checkedMsgs", meetings.size() + "--size");
                            }
                            // 第一次加载数据，并加载到listview中
                            else {
                                // Page 0, or no list yet: a new list and a new adapter replace
                                // whatever the view showed.
                                meetings = JsonParser.parseCheckedMeetings(response.toString());
                                adapter = new CheckedMeetingAdapter(CheckedActivity.this, meetings);
                                listView.setAdapter(adapter);
                                if (pageIndex == 0 && meetings.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                                Log.e("200--checkedMsgs", meetings.size() + "--size");
                            }
                        } else {
                            Toast.makeText(CheckedActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            // Undoes the increment from onPullUpToRefresh; page 0 never drops
                            // below 0.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                        }
                        // Ends the refresh indicator for every reply, success or not.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("CheckedAct-->", "Error: " + error.getMessage());
                ToastUtil.show(CheckedActivity.this, "网络错误");
                // Same rollback as a non-200 reply, so a retry after a network error asks for the
                // same page.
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

        // 60000 ms timeout, one retry, backoff 1.0: Volley adds timeout times backoff on retry, so
        // the second attempt waits up to 120000 ms.
        jsonObjReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        1,
                        1.0F)
        );

        // Queues the request under the tag jsonObjReq; the listeners above run when Volley
        // delivers the result on the main thread.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }
}
