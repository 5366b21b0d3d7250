/*
 * Lists the signed-in user's report groups and keeps their unread counts current. onCreate binds
 * the views, sets up the list and pull-to-refresh, then posts the user's ID to fetch the groups.
 * Each successful reply replaces the group list and builds a fresh adapter. A badge tap stores the
 * group's index in selectedIndex, and when the bounce circle finishes, markGroupAsRead marks that
 * group read and zeroes its count locally. Opening a report or a member list uses request code 16,
 * and returning from either screen reloads the groups.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.ReportGroupAdapter2;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.UserGroup;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DebugLog;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.BounceCircle;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportGroupActivity extends BaseActivity implements ReportGroupAdapter2.ItemClickListener, ReportGroupAdapter2.ButtonClickListener, ReportGroupAdapter2.BadgeClickListener {

    private static final String TAG = ReportGroupActivity.class.getSimpleName();
    public static boolean isFirstLoad = true;

    /**
     * Index into groups of the last badge tapped. onBadgeClick sets it and markGroupAsRead reads
     * it; it stays 0 until a badge is tapped.
     */
    int selectedIndex;

    @Bind(R.id.circle)
    BounceCircle circle;
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;

    private List<UserGroup> groups;
    private RecyclerView recyclerView;
    private User currentUser;
    private ReportGroupAdapter2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_group);
        // Views must be bound before initViews, which uses swipeRefreshLayout.
        ButterKnife.bind(this);

        // The session user's ID is sent with both the group request and the mark-as-read request.
        currentUser = SessionManager.getInstance().getCurrentUser();
        Log.e("new_pass", currentUser.toString() + "user");
        StatusBarHelper.init(this);
        getTitleBar().setTitle("汇报群组");

        initViews();
        loadGroups();

        // The circle's finish event is the only trigger for marking a group read. It acts on
        // whichever group selectedIndex points to at that moment.
        circle.setFinishListener(new BounceCircle.FinishListener() {
            @Override
            public void onFinish() {
                markGroupAsRead();
            }
        });

    }

    /**
     * Posts the selected group's ID, a sender ID of 0 and the current user's ID. On code 200 the
     * group's unread count is set to 0 locally and the list is redrawn. The reply's msg is toasted
     * whatever the code. If code or msg is missing, the failed parse leaves code empty, so no
     * count is cleared and an empty message is shown.
     */
    private void markGroupAsRead() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupID", groups.get(selectedIndex).GroupID);
            jsonObject.put("MessageSenderID", "0");
            jsonObject.put("ReadUserID", currentUser.ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, jsonObject.toString());
        RequestQueueManager.postJson("http://203.0.113.10/flyapp/DayWork/UpdateDayWorkReaded.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                String code = "", msg = "";
                try {
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    groups.get(selectedIndex).NotReadMessaageCount = 0;
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(ReportGroupActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e(TAG, "Error: " + volleyError.getMessage());
                Toast.makeText(ReportGroupActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The spinner is shown at once because onCreate calls loadGroups right after this, and
        // every load path turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // Sets the spinner's end position to 24dp converted to pixels for this screen; at a
        // density of 3 that is 72 pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadGroups();
            }
        });
    }

    /**
     * Builds a new adapter around the current groups list and the bounce circle, replacing any
     * earlier one, so each reload rebinds the list from scratch. This activity handles the item,
     * button and badge clicks.
     */
    private void setupAdapter() {
        adapter = new ReportGroupAdapter2(ReportGroupActivity.this, groups, circle);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(ReportGroupActivity.this);
        adapter.setButtonClickListener(ReportGroupActivity.this);
        adapter.setBadgeClickListener(ReportGroupActivity.this);
    }

    /**
     * Posts the user's ID. On code 200 it parses the whole reply into groups and rebuilds the
     * adapter; any other code only toasts the server message and leaves the old list in place.
     * Both the reply path and the error path stop the refresh spinner.
     */
    private void loadGroups() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", currentUser.ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, jsonObject.toString());
        RequestQueueManager.postJson("http://203.0.113.10/flyapp//Users/GetGroups.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                String code = "", msg = "";
                try {
                    code = jsonObject.getString("code");
                    msg = jsonObject.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code.equals("200")) {
                    groups = JsonParser.parseUserGroups(jsonObject.toString());
                    Log.e("currentUser", groups.toString());
                    setupAdapter();
                } else {
                    Toast.makeText(ReportGroupActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.e(TAG, "Error: " + volleyError.getMessage());
                Toast.makeText(ReportGroupActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        DebugLog.log("onItemClick-->", position);
        openWorkReport(position);
    }

    @Override
    public void onButtonClick(View view, int position) {
        DebugLog.log("onItemPicClick-->", position);
        openGroupMembers(position);
    }

    /**
     * Request code 16 makes onActivityResult reload the groups when this screen returns.
     */
    private void openWorkReport(int position) {
        Intent intent = new Intent(getBaseContext(), WorkReportActivity.class);
        intent.putExtra("GroupID", groups.get(position).GroupID);
        startActivityForResult(intent, 16);
    }

    private void openGroupMembers(int position) {
        Intent intent = new Intent(getBaseContext(), GroupMembersActivity.class);
        intent.putExtra("GroupID", groups.get(position).GroupID);
        intent.putExtra("GroupName", groups.get(position).GroupName);
        startActivityForResult(intent, 16);
    }

    /**
     * Only remembers the position; the read update waits for the circle's finish callback.
     */
    @Override
    public void onBadgeClick(int position) {
        this.selectedIndex = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. Any return from a screen opened with code 16
        // refetches the groups and their counts.
        if (requestCode == 16) {
            swipeRefreshLayout.setRefreshing(true);
            loadGroups();
        }
    }
}
