/*
 * Shows the current user's tasks in a pull-to-refresh list that is fetched page by page from a
 * JSON endpoint. A tap on a task in one of two states changes that task's state on the server.
 * onCreate reads the session user, wires the refresh and item listeners, then requests page 0.
 * Pulling down resets pageNum to 0 and replaces taskList, while pulling up increments pageNum and
 * appends to it. Both network calls are Volley JSON POSTs queued through RequestQueueManager, and
 * their callbacks stop the refresh indicator.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.calderel.meeting.adapter.TaskAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Task;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTaskActivity extends BaseAppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    private PullToRefreshListView listView;
    private TaskAdapter adapter;
    /**
     * Zero-based page index sent as PageNum; 0 means the response replaces taskList, and any
     * larger value means it is appended.
     */
    private int pageNum;

    private Dialog resumeDialog;
    private Dialog rectifyDialog;

    /**
     * Session user whose ID goes into every request body; it is read once in onCreate, so both
     * request methods depend on onCreate having run first.
     */
    private User user;
    /**
     * All loaded tasks across pages; null until the first successful response, and item clicks
     * index straight into it.
     */
    private ArrayList<Task> taskList;

    /**
     * Filled by initMetrics from the default display; itemHeightPx is 50 dp converted to pixels.
     */
    private int itemHeightPx;
    private int screenWidth;
    private int densityDpi;
    private float density;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_task);
        // Must be set before loadTaskList at the end of onCreate, which dereferences user.ID.
        user = SessionManager.getInstance().getUser();
        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        initMetrics();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        initRefreshListener();
        setItemClickListener();
        // Fetches page 0, because pageNum still holds its default of 0 here.
        loadTaskList();
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats list positions as one ahead of taskList indices, so tapping
                // position 1 reads taskList index 0.
                String stateText = taskList.get(position - 1).StateText;
                final String keyGuid = taskList.get(position - 1).KeyGuid;
                Log.e("ChangeTask-->", "StateText-->" + stateText);
                // Only tasks whose StateText exactly equals one of these two literals open a
                // dialog; a tap on a task in any other state does nothing.
                if("停工".equals(stateText)){
                    showResumeDialog(keyGuid, stateText);
                }else if("整改".equals(stateText)){
                    showRectifyDialog(keyGuid, stateText);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void showResumeDialog(final String keyGuid, String stateText) {
        // 停工转复工
        resumeDialog = DialogUtils.createTitleButtonDialog(this, "是否设为 复工?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:{
                        resumeDialog.cancel();
                        // Sends the literal "-5" as NewStateValue for this task's KeyGuid.
                        updateTaskState(keyGuid, "-5");
                        break;
                    }
                    case R.id.cancel_btn:{
                        resumeDialog.cancel();
                        break;
                    }
                }
            }
        });
        // The transparent window background means only the dialog layout's own drawing is visible.
        resumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resumeDialog.show();
    }

    private  void showRectifyDialog(final String keyGuid, String stateText){
        // 整改转整改完成
        rectifyDialog = DialogUtils.createTitleButtonDialog(this, "是否设为 已整改?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.commit_btn:{
                        rectifyDialog.cancel();
                        // Same flow as the resume dialog, but the value sent is "-2".
                        updateTaskState(keyGuid, "-2");
                        break;
                    }
                    case R.id.cancel_btn:{
                        rectifyDialog.cancel();
                        break;
                    }
                }
            }
        });
        rectifyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rectifyDialog.show();
    }

    /**
     * Builds a new TaskAdapter over the whole taskList after each successful load, so appended
     * pages reach the screen through a fresh adapter rather than a change notification.
     */
    private void bindAdapter() {
        adapter=new TaskAdapter(getBaseContext(),taskList);
        listView.setAdapter(adapter);
    }

    public void loadTaskList(){
        // Body carries the user ID, a GroupID of -1, ten items per page and the current pageNum.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("GroupID", -1);
            jsonObject.put("PageSize",10);
            jsonObject.put("PageNum", pageNum);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("ChangeTask-->", jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.23/flyapp/work/GetPunishProject.ashx", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ChangeTask-->", response.toString());

                        // Both values start empty; if the code key is absent, getString throws
                        // before msg is read, so the else branch shows an empty toast.
                        String msg = "", code = "";
                        try{
                            code = response.getString("code");
                            msg = response.getString("msg");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if(code.equals("200")){ //成功获取工程任务列表
                            ArrayList<Task> page = JsonParser.parseTasks(response.toString());
                            // Appends only for later pages when a list already exists; pull-down
                            // sets pageNum to 0, so its result replaces the list. Example: after
                            // pages 0 and 1, taskList holds up to 20 tasks.
                            if (pageNum > 0 && taskList != null) {
                                taskList.addAll(page);
                            } else {
                                taskList = page;
                            }
                            Log.e("ChangeTask-->",taskList.toString());
                            bindAdapter();
                        }else{
                            Toast.makeText(ChangeTaskActivity.this, msg,Toast.LENGTH_LONG).show();
                        }
                        // Runs on both success and server-side failure, so the pull indicator
                        // stops in either case.
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("ChangeTask-->", "Error: " + error.getMessage());
                Toast.makeText(ChangeTaskActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                listView.onRefreshComplete();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Volley timeout of 60 s with one retry; with a backoff multiplier of 1.0, the retry's
        // timeout grows to 120 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Posts the task's KeyGuid and new state value for the current user; the returned code alone
     * decides between the success and failure paths.
     */
    public void updateTaskState(String guid,String state){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", user.ID);
            jsonObject.put("KeyGuid", guid);
            jsonObject.put("NewStateValue", state);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.e("ChangeTask-->", jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.23/flyapp/work/UpdateProjectState.ashx", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ChangeTask-->", response.toString());

                        String msg = "", code = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success, the list is put into its refreshing state, so the registered
                        // pull-to-refresh listener reloads from the server instead of taskList
                        // being edited in place.
                        if (code.equals("200")) {
                            Log.e("ChangeTask-->", taskList.toString());
                            Toast.makeText(ChangeTaskActivity.this, msg, Toast.LENGTH_LONG).show();
                            listView.setRefreshing(true);
                        } else {
                            Toast.makeText(ChangeTaskActivity.this, msg, Toast.LENGTH_LONG).show();
                            // No refresh was started on this path, but onRefreshComplete is still
                            // called to clear any indicator that is showing.
                            listView.onRefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("ChangeTask-->", "Error: " + error.getMessage());
                Toast.makeText(ChangeTaskActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                listView.onRefreshComplete();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void initMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        // Example: with density 2.0, 50 dp gives an itemHeightPx of 100.
        itemHeightPx = (int) (50*density);
    }

    private void initRefreshListener(){
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current date and time for the last-updated label.
                String label = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                // Labels are reset on every gesture because the proxy with no mode reaches both
                // header and footer, and the pull-up handler overwrites them.
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Resets to page 0 so the response replaces taskList instead of appending.
                pageNum = 0;
                loadTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // Advances before requesting. Example: after page 0 has loaded, the first pull-up
                // requests page 1.
                pageNum++;
                loadTaskList();
            }
        });
    }
}
