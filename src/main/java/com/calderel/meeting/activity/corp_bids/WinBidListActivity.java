/*
 * Shows a paged list of bid results, filtered by a search text and an area code, and opens a
 * record's detail screen on tap. onCreate takes the bid city from the session, fetching it first
 * through CallBidListActivity.loadCity when none is stored, then sets up the views, the search box
 * and the district spinner. Each load runs a WinBidLoadTask: it posts the current filters and page
 * number on a worker thread, then parses the JSON on the main thread. refreshData restarts at page
 * 1 and replaces the list, while the load-more listener appends the next page. The task and these
 * paths share pageNum, resetAdapter, isLoading, winBid and adapter.
 */
package com.calderel.meeting.activity.corp_bids;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.TextArrayAdapter;
import com.calderel.meeting.adapter.WinBidAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidCity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WinBid;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中标公示
 */
public class WinBidListActivity extends BaseAppCompatActivity{
    private static final String TAG = WinBidListActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_work_report_detail)
    PTRecyclerView recyclerView;
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.spinner_city)
    Spinner spinnerCity;
    @Bind(R.id.search_view)
    SearchView searchView;

    /**
     * refreshData sets this to 1, and handleResult increments it after showing a first page and on
     * every load-more result.
     */
    int pageNum;    //请求页码
    /**
     * Set by refreshData so that the next handleResult drops winBid and builds a new adapter.
     * handleResult clears it again.
     */
    boolean resetAdapter = false;
    /**
     * Stops load-more from starting a second task while one is running. handleResult clears it
     * before it looks at the response.
     */
    boolean isLoading = false;
    WinBidLoadTask loadTask;
    /**
     * Holds every row shown so far. When it is null, handleResult treats the next response as a
     * first page.
     */
    WinBid winBid;
    WinBidAdapter adapter;

    private User user;
    private AlertDialog loadingDialog;
    /**
     * Sent as "Name" with every request. A text change updates it and restarts from page 1.
     */
    private String searchName = "";
    /**
     * Sent as "AreaCode" with every request. It starts as the bid city's code and is replaced when
     * a district is selected.
     */
    private String areaCode = "";
    private BidCity.MsglistBean selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_bids);
        ButterKnife.bind(this);
        // user.ID is sent as "UserId" in each list request.
        user = SessionManager.getInstance().getUser();
        // The bid city's area code is the filter until a district is picked in the spinner.
        selectedCity = SessionManager.getInstance().getBidCity();
        // With no stored bid city, all view setup waits for loadCity's callback and onCreate
        // returns at once. The callback reads the bid city from the session again before repeating
        // the setup below.
        if (selectedCity == null) {
            CallBidListActivity.loadCity(this, user.ID, new Runnable() {
                @Override
                public void run() {
                    selectedCity = SessionManager.getInstance().getBidCity();
                    areaCode = selectedCity.getAreaCode();
                    initViews();
                    setupSearch();
                    setupCitySpinner();
                }
            });
            return;
        }
        areaCode = selectedCity.getAreaCode();
        initViews();
        setupSearch();
        setupCitySpinner();
    }

    private void setupCitySpinner() {
        //获取地区数据
        final List<BidCity.MsglistBean.DiQuListBean> cityList = selectedCity.getDiQuList();

        // The names are kept in cityList order, so spinner position i maps to cityList.get(i) in
        // the listener.
        String[] cityNames = new String[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            cityNames[i] = cityList.get(i).getAreaCodeName();
        }
        TextArrayAdapter adapter = new TextArrayAdapter(this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                cityNames);
        spinnerCity.setAdapter(adapter);
        //监听spinner item点击切换Adapter中数据
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> view, View view1, int position, long id) {
                // Android's Spinner also reports its initial selection, so the first district's
                // code replaces the city code and a page-1 load starts once the spinner is laid
                // out.
                areaCode = cityList.get(position).getAreaCode();
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> view) {

            }
        });

    }

    private void setupSearch() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke, including clearing the box, restarts the list from page 1 with
                // the new text. Returning false leaves SearchView's own handling in place.
                if (newText == null) {
                    searchName = "";
                } else {
                    searchName = newText;
                }
                refreshData();
                return false;
            }
        });
    }

    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("中标公示");
        // The loading dialog is shown before any result arrives, and handleResult dismisses it. No
        // request starts here; the first one comes through refreshData.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View loadingView = View.inflate(this,R.layout.fragment_loading,null);
        loadingDialog.setView(loadingView);
        loadingDialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView recyclerView) {
                // Load-more leaves pageNum and resetAdapter alone, so handleResult appends the
                // result to winBid instead of replacing it.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                loadTask = new WinBidLoadTask();
                loadTask.execute();
            }
        });

        // The refresh spinner runs from the start, and handleResult stops it.
        swipeRefreshLayout.setRefreshing(true);
        //给SwipeRefreshLayout设置监听
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 200 is the request code used when the detail screen is opened, so any return from it
            // reloads page 1, whatever the resultCode.
            case 200:    //从详情页返回后刷新
                refreshData();
                break;
        }
    }

    /**
     * Order matters here. pageNum and resetAdapter are set before the new task reads them.
     * cancel(false) does not stop a running request, but a cancelled AsyncTask skips
     * onPostExecute, so an older response cannot overwrite the new one. isLoading then blocks
     * load-more until this task returns.
     */
    private void refreshData() {
        pageNum = 1;
        resetAdapter = true;
        swipeRefreshLayout.setRefreshing(true);
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        isLoading = true;
        loadTask = new WinBidLoadTask();
        loadTask.execute();
    }

    /**
     * doInBackground runs requestList on a worker thread, and onPostExecute hands the body to
     * handleResult on the main thread.
     */
    class WinBidLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return requestList(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        /**
         * 请求网络数据
         */
        protected String requestList(Void... params) {
            // The filters and page are read when the task runs, not when it is created. With
            // PageSize 10, pageNum 1 asks for the first ten rows, and after that page is shown
            // pageNum is 2.
            Map<String, String> mapPost = new HashMap<>();
            mapPost.put("Name", searchName);
            mapPost.put("Type", "");
            mapPost.put("AreaCode", areaCode);
            mapPost.put("DateStart", "");
            mapPost.put("DateEnd", "");
            mapPost.put("UserId", user.ID);
            mapPost.put("PageSize", "10");
            mapPost.put("PageNum", pageNum+"");
            return HttpUtils.postMapWithTag("http://203.0.113.10/app/zbgs/GetZBGSList.ashx",mapPost,TAG);
        }

        /**
         * 处理返回到值
         */
        protected void handleResult(String result) {
            Gson gson = new Gson();
            //取消刷新动画
            swipeRefreshLayout.setRefreshing(false);
            loadingDialog.dismiss();
            isLoading = false;

            //如果需要重置,置空当前数据
            if (resetAdapter) {
                winBid = null;
                resetAdapter = false;
            }

            if (winBid == null) {
                Log.d(TAG, "onPostExecute: 重置adapter");
                try {
                    // A malformed body is caught as JsonSyntaxException and handled like an empty
                    // one.
                    winBid = gson.fromJson(result,WinBid.class);
                } catch (JsonSyntaxException e) {
                    winBid = null;
                }
                // An empty or unparsable first page hides the list and returns without building an
                // adapter, leaving winBid null so the next result builds one.
                if (winBid == null || winBid.getMsglist() ==null || winBid.getMsglist().size() == 0) {
                    winBid = null;
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.show(WinBidListActivity.this,"没有数据");
                    return;
                }

                recyclerView.setVisibility(View.VISIBLE);
                // Moves to page 2, so the next load-more asks for the rows after this first page.
                pageNum ++;
                adapter = new WinBidAdapter(WinBidListActivity.this,winBid.getMsglist());
                adapter.setLoadMoreLayout(R.layout.view_loadmore);
                // The listener reads winBid when the tap happens, so a position can also point to
                // rows appended later by load-more.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(WinBidListActivity.this, WinBidDetailActivity.class);
                        intent.putExtra("URL",winBid.getMsglist().get(position).getURL());
                        intent.putExtra("AreaCode",winBid.getMsglist().get(position).getAreacode());
                        intent.putExtra("ProjectKeyGuid",winBid.getMsglist().get(position).getKeyGUID());
                        intent.putExtra("ProjectID",winBid.getMsglist().get(position).getID()+"");
                        intent.putExtra("IsFocus",winBid.getMsglist().get(position).getIsFocus());
                        // Request code 200 makes onActivityResult reload the list when the detail
                        // screen returns.
                        startActivityForResult(intent, 200);
                    }
                });
                recyclerView.setAdapter(adapter);

            } else {    //加载更多
                Log.e(TAG, "onPostExecute: 下拉刷新");
                // The page number advances before the response is checked.
                pageNum++;
                WinBid tmpBids;
                try {
                    tmpBids = gson.fromJson(result, WinBid.class);
                } catch (JsonSyntaxException e) {
                    tmpBids = null;
                }
                // An empty or malformed next page keeps the current rows, shows a toast and ends
                // the load-more footer.
                if (tmpBids == null || tmpBids.getMsglist() == null || tmpBids.getMsglist().size() == 0) {
                    ToastUtil.show(WinBidListActivity.this,"没有更多数据");
                    recyclerView.finishLoadMore();
                    return;
                } else {
                    // The new rows go onto the list that was passed to WinBidAdapter on the first
                    // page, and notifyDataSetChanged below redraws it.
                    winBid.getMsglist().addAll(tmpBids.getMsglist());
                }
                Log.e(TAG, "当前数据条数" + winBid.getMsglist().size() + " " + adapter.getItemCount());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    recyclerView.finishLoadMore();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
            // Both branches that reach this point end the load-more footer and the refresh
            // spinner.
            recyclerView.finishLoadMore();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 下拉刷新
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * A swipe-down goes through refreshData, the same path as a search or a district change.
         */
        @Override
        public void onRefresh() {
            refreshData();
        }
    }
}
