/*
 * Shows one user's detail screen for a group: a header row followed by that user's work records,
 * loaded ten at a time. onCreate reads the group ID, user ID and serialized user from the intent
 * and starts LoadUserInfoTask. That task opens a progress dialog, fetches the user's info and then
 * starts LoadWorkReportsTask. The first records reply builds the adapter, and each later reply,
 * triggered by load-more after pageNum is raised, is appended to workRecords. The tasks share
 * progressDialog, adapter, workRecords and pageNum through the activity's fields.
 */
package com.calderel.meeting.activity.corp_workreport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.WorkReportAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.IFlyUser;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WorkRecordList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserDetailActivity extends BaseAppCompatActivity {

    private static final String TAG = UserDetailActivity.class.getSimpleName();

    @Bind(R.id.rv_user_info)
    PTRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    int groupId;
    int userId;
    WorkRecordList workRecords;
    User user;
    IFlyUser userInfo;

    ProgressDialog progressDialog;
    WorkReportAdapter adapter;
    /**
     * Zero-based page index sent with each records request; load-more raises it before the
     * request.
     */
    int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info2);
        ButterKnife.bind(this);
        initViews();

        // Both IDs default to -1 when the intent lacks them, and they are sent as strings in every
        // request.
        groupId = getIntent().getIntExtra("groupID", -1);
        userId = getIntent().getIntExtra("userID", -1);
        user = (User) getIntent().getSerializableExtra("user");

        Log.e(TAG, groupId + " " + userId + "position-->");


        new LoadUserInfoTask().execute();
    }

    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView ptRecyclerView) {
                // pageNum is raised before the task runs so requestWorkReports asks for the next
                // page. After page 0, one load-more requests page 1.
                pageNum++;
                new LoadWorkReportsTask().execute();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row, which is the header.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Any selected menu item, including the home-up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    class LoadWorkReportsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestWorkReports(params);
        }

        @Override
        protected void onPostExecute(String s) {
            showWorkReports(s);
        }

        /**
         * Only relabels the dialog that LoadUserInfoTask opened and never creates one, so the null
         * check covers a records load that runs with no dialog yet.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog!=null){
                progressDialog.setMessage("正在加载个人历史周报...");
            }
        }

        protected String requestWorkReports(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("GroupID", groupId + "");
            map.put("UserID", userId + "");
            // The page size is fixed at 10, and pageNum and the IDs are turned into strings for
            // the form map.
            map.put("PageSize", "10");
            map.put("PageNum", pageNum + "");
            return HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/DayWork/GetDayWorkList.ashx", map, TAG);
        }

        /**
         * Dismisses the shared dialog, then either builds the adapter from the first reply or
         * merges a later page into workRecords.
         */
        protected void showWorkReports(String json) {
            progressDialog.dismiss();
            Log.i(TAG, "个人历史周报信息" + json);
            Gson gson = new Gson();
            // No adapter yet means this is the first page, so it is parsed as the full list and
            // pageNum is reset to 0. The adapter is built even when that list is empty or
            // unparsed, after a toast.
            if (adapter == null) {
                workRecords = gson.fromJson(json, WorkRecordList.class);
                pageNum = 0;
                if (workRecords == null || workRecords.getResult() == null || workRecords.getResult().size() == 0) {
                    ToastUtil.show(UserDetailActivity.this, "个人历史周报信息为空");
                }


                adapter = new WorkReportAdapter(UserDetailActivity.this, user, workRecords);

                adapter.setHeaderLayout(R.layout.item_header_user_info);
                adapter.setFooterLayout(R.layout.view_loadmore);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position 0 is the header, so records start at position 1
                        Intent intent = new Intent(UserDetailActivity.this, WorkReportDetailActivity.class);
                        intent.putExtra("MessageID", workRecords.getResult().get(position - 1).getMessageID() + "");
                        intent.putExtra("SendUserID", workRecords.getResult().get(position - 1).getSendUserID() + "");
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.loadMoreComplete();
            } else {
                WorkRecordList object = gson.fromJson(json, WorkRecordList.class);
                // An empty or unparsable page adds nothing; it shows a toast and ends the
                // load-more state.
                if (object == null || object.getResult() == null || object.getResult().size() == 0) {
                    ToastUtil.show(UserDetailActivity.this, "没有数据");
                    recyclerView.loadMoreComplete();
                } else if (workRecords == null || workRecords.getResult() == null) {
                    int loadedPage = pageNum;
                    adapter = null;
                    showWorkReports(json);
                    pageNum = loadedPage;
                } else {
                    // Appends the page's records to workRecords, which the adapter was constructed
                    // with, then notifies the adapter to redraw.
                    workRecords.getResult().addAll(object.getResult());
                    recyclerView.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    class LoadUserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestUserInfo(params);
        }

        @Override
        protected void onPostExecute(String s) {
            showUserInfo(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the indeterminate dialog that LoadWorkReportsTask later relabels and
            // dismisses.
            progressDialog = ProgressDialog.show(UserDetailActivity.this, null, "正在加载人员信息...", true);
        }

        protected String requestUserInfo(String... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("GroupID", groupId + "");
            map.put("UserID", userId + "");
            return HttpUtils.postMapWithTag("http://203.0.113.10/flyapp//Users/GetGroupUsers.ashx", map, TAG);
        }

        protected void showUserInfo(String json) {
            Log.i(TAG, "指定用户的用户信息" + json);
            userInfo = new Gson().fromJson(json, IFlyUser.class);

            // The records load starts only after the user info reply has been parsed, so the two
            // requests run one after the other.
            new LoadWorkReportsTask().execute();
        }
    }

}
