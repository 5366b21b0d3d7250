/*
 * Shows a paged list of work reports for one group, fetched as JSON and parsed with Gson.
 * Swipe-to-refresh, returning from a launched screen and the list's load-more callback all start a
 * LoadReportTask. That task posts the current page number off the main thread. On the main thread
 * it then either builds a new adapter, after a reload or when nothing is shown, or appends the
 * page to the shared records. pageNum, reloadFlag and records are shared by the activity and its
 * tasks, and pageNum is incremented when a response is handled, not when it is sent.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.WorkReportAdapter2;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.WorkRecordList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

public class WorkReportActivity extends BaseAppCompatActivity {

    private static final String TAG = WorkReportActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_work_report_detail)
    PTRecyclerView recyclerView;
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    WorkReportAdapter2 adapter;
    /**
     * While null, the next response is treated as a first page and rebuilds the adapter instead of
     * appending.
     */
    WorkRecordList records;
    String groupId;
    /**
     * Page index sent with the next request; reloadData resets it to 0 and handleResult increments
     * it.
     */
    int pageNum = 0;
    boolean reloadFlag = false;  //下拉刷新标志
    /**
     * Most recently started task, which reloadData cancels before starting another.
     */
    LoadReportTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report);
        ButterKnife.bind(this);
        initViews();
        // The key here is "GroupID", while the extra this activity passes to other screens is
        // "groupID".
        groupId = getIntent().getStringExtra("GroupID");
        Log.e(TAG, "groupID " + groupId);
        reloadData();
    }

    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts a task without touching pageNum or reloadFlag, so its response is appended as the
        // next page.
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView view) {
                loadTask = new LoadReportTask();
                loadTask.execute();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // The spinner's end position is 24dp, converted to pixels for this display's density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_work_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_report: //写日报按钮
                Intent intent = new Intent(this, NewWorkReportActivity.class);
                intent.putExtra("groupID", groupId);
                // The detail screen is opened with the same request code, so returning from either
                // screen reloads.
                startActivityForResult(intent, 256);
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled screen also reloads from page 0.
        if (requestCode == 256) {
            reloadData();
        }
    }

    /**
     * Marks the next response as a reload so handleResult drops the current records and builds a
     * fresh adapter.
     */
    private void reloadData() {
        pageNum = 0;
        reloadFlag = true;
        swipeRefreshLayout.setRefreshing(true);
        if (loadTask != null) {
            // With cancel(false) a running request can finish, but onPostExecute is not called for
            // it, so its page is not merged after the reset.
            loadTask.cancel(false);
        }
        loadTask = new LoadReportTask();
        loadTask.execute();
    }

    class LoadReportTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return requestPage();
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        /**
         * UserID is sent empty and PageSize is fixed at 10, and pageNum is read on the background
         * thread when the request is built.
         */
        protected String requestPage(Void... params) {
            HashMap<String, String> reqMap = new HashMap<>();
            reqMap.put("GroupID", groupId);
            reqMap.put("UserID", "");
            reqMap.put("PageNum", String.valueOf(pageNum));
            reqMap.put("PageSize", "10");
            return HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/DayWork/GetDayWorkList.ashx", reqMap, TAG);
        }

        /**
         * Malformed JSON yields null instead of an exception, so callers treat it like an empty
         * reply.
         */
        private WorkRecordList parse(Gson gson, String result) {
            try {
                return gson.fromJson(result, WorkRecordList.class);
            } catch (JsonParseException e) {
                Log.e(TAG, "parse error", e);
                return null;
            }
        }

        protected void handleResult(String result) {
            Log.e(TAG, "请求评论列表Json " + result);
            Gson gson = new Gson();
            // The spinner is stopped first so the early-return paths also hide it.
            swipeRefreshLayout.setRefreshing(false);
            if (reloadFlag) { //刷新
                records = null;
                reloadFlag = false;
            }
            if (records == null) { //第一次获取数据  初始化adapter
                Log.d(TAG, "onPostExecute: 重置adapter");
                records = parse(gson, result);
                // An empty or unparsable first page leaves pageNum unchanged and records null, so
                // the next response is again handled as a first page.
                if (records == null || records.getResult() == null || records.getResult().size() == 0) {
                    records = null;
                    recyclerView.setAdapter(null);
                    ToastUtil.show(WorkReportActivity.this, "没有数据");
                    return;
                }
                // For example, after page 0 loads pageNum becomes 1, which the next load-more
                // request sends.
                pageNum++;
                adapter = new WorkReportAdapter2(WorkReportActivity.this, records.getResult());
                adapter.setFooterLayout(R.layout.view_loadmore);
                adapter.setListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(WorkReportActivity.this, WorkReportDetailActivity.class);
                        // Items are read from records at click time, so the position indexes the
                        // combined list including appended pages.
                        intent.putExtra("MessageID", "" + records.getResult().get(position).getMessageID());
                        intent.putExtra("SendUserID", "" + records.getResult().get(position).getSendUserID());
                        intent.putExtra("groupID", "" + groupId);
                        startActivityForResult(intent, 256);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {    //加载更多  刷新adapter
                Log.e(TAG, "onPostExecute: 下拉刷新");
                // The increment comes before the page is checked, so with pageNum 2 and an empty
                // reply the next load-more asks for page 3.
                pageNum++;
                WorkRecordList newPart = parse(gson, result);
                if (newPart == null || newPart.getResult() == null || newPart.getResult().size() == 0) {
                    ToastUtil.show(WorkReportActivity.this, "没有更多数据");
                    // The loading state is ended here because this return skips the shared cleanup
                    // at the end.
                    recyclerView.finishLoadMore();
                    return;
                }
                // New items are appended to the same list object that was passed to the adapter's
                // constructor.
                records.getResult().addAll(newPart.getResult());
                Log.e(TAG, "当前数据条数" + records.getResult().size() + " " + adapter.getItemCount());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    recyclerView.finishLoadMore();

                }
                swipeRefreshLayout.setRefreshing(false);
            }
            // Both successful branches end here, clearing the load-more state and the refresh
            // spinner.
            recyclerView.finishLoadMore();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            reloadData();
        }
    }
}
