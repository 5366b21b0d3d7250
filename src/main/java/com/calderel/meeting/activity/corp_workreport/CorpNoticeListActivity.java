/*
 * Lists company notices ten per page, with pull-to-refresh and load-more paging. Each LoadListTask
 * posts the organization code, page size and pageNum to the list endpoint. Back on the main thread
 * it bumps pageNum, stops both loading indicators and appends the parsed results to notices, which
 * is handed to CorpNoticeAdapter. Tapping a row opens CorpNoticeDetailActivity with that row's
 * MessageID; the menu's report item opens NewCorpNoticeActivity, and returning from it triggers
 * refresh.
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
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CorpNoticeAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CorpNotiListBean;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpNoticeListActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv_corp_noti_list)
    PTRecyclerView recyclerView;
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    Gson gson = new Gson();
    CorpNoticeAdapter noticeAdapter;
    /**
     * Next page to request. It is 0 on start and after refresh, and each onPostExecute raises it
     * by one, so the first load asks for page 0 and the next load-more for page 1.
     */
    int pageNum = 0;
    /**
     * Null until the first response is parsed; refresh clears it in place rather than replacing
     * it.
     */
    List<CorpNotiListBean.ResultBean> notices;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_notice_list);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noticeAdapter = new CorpNoticeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView view) {
                new LoadListTask().execute(pageNum);
            }
        });
        new LoadListTask().execute(pageNum);
        noticeAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CorpNoticeListActivity.this, CorpNoticeDetailActivity.class);
                // position indexes notices, the same list given to the adapter; the ID is turned
                // into a string for the extra.
                intent.putExtra("MessageID", "" + notices.get(position).getMessageID());
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_purple);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (recyclerView != null) {
                    refresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used for NewCorpNoticeActivity, and the list reloads whatever
        // resultCode comes back.
        if (requestCode == 0) {
            refresh();
        }
    }

    /**
     * Because notices is cleared but kept non-null, page 0's response goes through the addAll
     * branch of onPostExecute instead of replacing the list.
     */
    void refresh() {
        Log.i("CorpNoticeListActivity", "refresh: 刷新界面");
        swipeRefreshLayout.setRefreshing(true);
        if (notices != null) {
            notices.clear();
        }
        pageNum = 0;
        new LoadListTask().execute(pageNum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_work_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_report:
                Intent newNoticeIntent = new Intent(getBaseContext(), NewCorpNoticeActivity.class);
                startActivityForResult(newNoticeIntent, 0);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class LoadListTask extends AsyncTask<Integer, Void, String>{

        @Override
        protected void onPreExecute() {
            recyclerView.setLoading(true);
            Log.i("CorpNoticeListActivity", "onPreExecute: " + (recyclerView.getAdapter() == null));
        }

        @Override
        protected String doInBackground(Integer... params) {
            Map<String, String> map = new HashMap<>();
            map.put("OrgCode", SessionManager.getInstance().getUser().Users_Organization);
            map.put("PageSize", "10");
            // The page number goes as a decimal string: pageNum 2 is sent as PageNum "2" alongside
            // PageSize "10".
            map.put("PageNum", "" + params[0]);
            return HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/CorpMessage/GetMessageList.ashx", map, "CorpNoticeListActivity");
        }

        @Override
        protected void onPostExecute(String jsonResultStr) {
            super.onPostExecute(jsonResultStr);
            // Incremented before the body is inspected, so an empty or null result still moves on
            // to the next page.
            pageNum++;
            recyclerView.loadComplete();
            swipeRefreshLayout.setRefreshing(false);
            Log.i("CorpNoticeListActivity", "企业通知json " + jsonResultStr);
            // A null result means no rows came back. When rows already exist this shows the
            // no-more-data toast and leaves the list unchanged.
            List<CorpNotiListBean.ResultBean> result = gson.fromJson(jsonResultStr, CorpNotiListBean.class).getResult();
            if (notices == null) {
                // The first response parses the body a second time, and its result becomes the
                // list itself.
                notices = gson.fromJson(jsonResultStr, CorpNotiListBean.class).getResult();
            } else {
                if (result == null) {
                    showToast("没有更多数据");
                } else {
                    notices.addAll(result);
                }
            }
            // Called after every response, including empty ones, with the current accumulated
            // list.
            noticeAdapter.setData(notices);
        }
    }
}
