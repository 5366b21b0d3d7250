/*
 * Lists one of two kinds of log records, chosen by which intent extra is present. With only
 * projectKeyGuid it loads the project log in one request; with only keyGuid it loads that key's
 * records ten per page. Both requests go through RequestQueueManager.post, and their success
 * handlers share showLogs, which either appends to or replaces the list and its adapter depending
 * on pageNum. In keyGuid mode pull-down resets the page and pull-up advances it; in projectKeyGuid
 * mode both pulls only run RefreshDelayTask. The same null checks on the two extras choose the
 * title, the request and the parser.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.StopStartLogAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.StopOrStartLog;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StopOrStartLogActivity extends BaseAppCompatActivity {
    private static final String TAG = StopOrStartLogActivity.class.getSimpleName();
    /**
     * Shown in onCreate before any request starts, and dismissed by each request's success and
     * error handlers.
     */
    ProgressDialog loadingDialog;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ptr_lv)
    PullToRefreshListView refreshListView;
    private ArrayList<StopOrStartLog> logs;
    private StopStartLogAdapter adapter;
    /**
     * Both values are read from the intent. Exactly one of them being non-null selects the mode;
     * if both or neither are set, no request starts and no title is set.
     */
    private String projectKeyGuid = "";
    private String keyGuid = "";
    /**
     * Page requested in keyGuid mode. It starts at 1, grows on pull-up and is rolled back when a
     * later page fails, so any value above 1 means the next result is appended.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        projectKeyGuid = getIntent().getStringExtra("projectKeyGuid");
        keyGuid = getIntent().getStringExtra("KeyGuid");
        Log.i(TAG, "projectKeyGuid-->" + projectKeyGuid + "\nKeyGuid-->" + keyGuid);
        setupToolbar();
        // The dialog is created before setupRefresh and before the request, so the response
        // handlers find it set.
        showLoadingDialog();
        setupRefresh();
        if (projectKeyGuid != null && keyGuid == null) {
            requestLogsByProject();
        } else if (projectKeyGuid == null && keyGuid != null) {
            requestLogsByKeyGuid();
        }
    }

    /**
     * 获取既往记录检查
     */
    private void requestLogsByKeyGuid() {
        // Sends the key, a page size of 10 and the current page as strings; the caller must set
        // pageNum first, whether for a first load, a refresh or the next page.
        JSONObject postData = new JSONObject();
        try {
            postData.put("PKeyGuid", keyGuid);
            postData.put("PageSize", "10");
            postData.put("PageNum", pageNum + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.i(TAG, postData.toString());
        RequestQueueManager.post("http://203.0.113.10/app/Work/ProTaskLog.ashx", postData, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i(TAG, "CheckLog-->" + response.toString());
                loadingDialog.dismiss();
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Example: a pull-up from page 2 sets pageNum to 3. If the server then answers
                // with a code other than 200, pageNum returns to 2, so the next pull-up asks for
                // page 3 again.
                if (code.equals("200")) {
                    showLogs(response);
                } else if (pageNum > 1) {
                    pageNum -= 1;
                    showToast("没有更多数据");
                } else {
                    showToast(msg);
                }
                // Called on every outcome, so the pull indicator stops even when nothing was
                // added.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                showToast("网络错误");
                // Undoes a pull-up's increment after a network failure; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                refreshListView.onRefreshComplete();
            }
        });
    }

    private void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(this, null, "获取记录信息...", true, true);
    }

    /**
     * 获取停复工记录
     */
    public void requestLogsByProject() {
        // Sends only the project key, with no paging fields, so this list is always loaded whole
        // and installed through showLogs' replace branch.
        JSONObject postData = new JSONObject();
        try {
            postData.put("PKeyGuid", projectKeyGuid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.i(TAG, postData.toString());
        RequestQueueManager.post("http://203.0.113.10/app/Work/BidProStopStartLog.ashx", postData, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i(TAG, response.toString());
                loadingDialog.dismiss();
                String code = "";
                String msg = "";
                try {
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    showLogs(response);
                } else {
                    showToast(msg);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                showToast("网络错误");
            }
        });
    }

    /**
     * Appends parsed records and refreshes the existing adapter only for pages after the first
     * when a list already exists. Otherwise it parses a fresh list and installs a new adapter,
     * which is how a first load or a pull-down replaces the old rows.
     */
    private void showLogs(JSONObject response) {
        if (pageNum > 1 && logs != null) {
            if (projectKeyGuid != null && keyGuid == null) { //停复工记录
                logs.addAll(JsonParser.parseStopOrStartLogs(response.toString()));
            } else if (projectKeyGuid == null && keyGuid != null) { //既往记录检查
                logs.addAll(JsonParser.parseStopOrStartLogList(response.toString()));
            }
            adapter.notifyDataSetChanged();
            // Checks the size of the whole list after appending, so this toast appears only when
            // the list is still empty.
            if (pageNum > 1 && logs.size() == 0) {
                adapter.notifyDataSetChanged();
                showToast("没有更多数据");
            }
        } else {
            // In projectKeyGuid mode pageNum stays at 1, so this branch handles every response in
            // that mode.
            if (projectKeyGuid != null && keyGuid == null) {
                logs = JsonParser.parseStopOrStartLogs(response.toString());
            } else if (projectKeyGuid == null && keyGuid != null) {
                logs = JsonParser.parseStopOrStartLogList(response.toString());
            }
            adapter = new StopStartLogAdapter(this, logs);
            refreshListView.setAdapter(adapter);
        }
    }

    private void setupRefresh() {
        // BOTH enables pull-down and pull-up; the listener below picks what to do from the mode.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with both date and time for the last-updated label.
                String label = DateUtils.formatDateTime(StopOrStartLogActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                // Update the LastUpdatedLabel
                refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshListView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Do work to refresh the list here.
                if (projectKeyGuid != null && keyGuid == null) { //停复工记录
                    // No request is made in this mode; the task only ends the refresh after one
                    // second.
                    new RefreshDelayTask().execute();
                } else if (projectKeyGuid == null && keyGuid != null) { //既往记录检查
                    // Resetting to page 1 makes showLogs replace the list instead of appending to
                    // it.
                    pageNum = 1;
                    requestLogsByKeyGuid();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshListView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                if (projectKeyGuid != null && keyGuid == null) { //停复工记录
                    new RefreshDelayTask().execute();
                } else if (projectKeyGuid == null && keyGuid != null) { //既往记录检查
                    // Advances the page before the request; the request handlers undo this if the
                    // page fails.
                    pageNum += 1;
                    requestLogsByKeyGuid();
                }
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id
            ) {


            }
        });
    }

    /**
     * Leaves the title unset when the extras select no mode. The toolbar becomes the action bar,
     * with an up arrow that onOptionsItemSelected handles.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            if (projectKeyGuid != null && keyGuid == null) {
                toolbar.setTitle("停复工记录");
            } else if (projectKeyGuid == null && keyGuid != null) {
                toolbar.setTitle("既往记录检查");
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The up arrow finishes the activity; true is returned for every item, marking each one as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Waits one second off the main thread, then calls onRefreshComplete() on the list without sending any
     * request.
     */
    private class RefreshDelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // An interrupt only cuts the wait short; the refresh is still completed in
            // onPostExecute.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onRefreshDone(result);
        }

        protected void onRefreshDone(Void result) {
            refreshListView.onRefreshComplete();
        }
    }

}
