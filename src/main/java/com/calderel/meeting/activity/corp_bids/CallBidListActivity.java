/*
 * Shows a paged list of bid announcements for one area, filtered by search text, and opens a
 * selected entry in CallBidDetailActivity. onCreate needs the user's stored city; if none is
 * stored, loadCity fetches it first and the views are set up in its callback. A change of area, a
 * change of search text, pull-to-refresh or a return from a detail screen calls reloadList, which
 * resets paging and starts a ListTask. Scrolling to the end starts a ListTask for the next page.
 * handleListResult then either rebuilds the adapter or appends to the list held in bid.
 */
package com.calderel.meeting.activity.corp_bids;

import android.content.Context;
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

import com.android.volley.VolleyError;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CallBidAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.TextArrayAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidCity;
import com.calderel.meeting.bean.CallBid;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBidListActivity extends BaseAppCompatActivity {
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

    private User user;
    private final static String logTag = CallBidListActivity.class.getSimpleName();
    CallBidAdapter adapter;
    //记录请求网络的页数
    int pageNum;
    /**
     * bid holds every entry shown so far, and its list is the adapter's data, growing as pages are
     * appended. A null bid means the next result rebuilds the adapter.
     */
    CallBid bid;
    private BidCity.MsglistBean cityInfo;
    private AlertDialog loadingDialog; // loading对话框
    /**
     * Tells handleListResult to discard bid, so the next result replaces the list instead of being
     * appended to it.
     */
    boolean reloading = false; // 重新请求数据
    /**
     * Only the reload task is kept, so only a reload can be cancelled; load-more tasks run
     * untracked.
     */
    private ListTask reloadTask; // 最近一次重新请求的任务

    private String searchName = ""; // 搜索关键字
    private String areaCode = ""; // 地区编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_bids);
        ButterKnife.bind(this);

        user = SessionManager.getInstance().getUser();
        cityInfo = SessionManager.getInstance().getCity();
        // With no stored city, setup waits for loadCity. The early return keeps initViews and the
        // spinner from reading a null cityInfo.
        if (cityInfo == null) {
            loadCity(this, user.ID, new Runnable() {
                @Override
                public void run() {
                    cityInfo = SessionManager.getInstance().getCity();
                    areaCode = cityInfo.getAreaCode();
                    initViews();
                    setupSearchView();
                    setupCitySpinner();
                }
            });
            return;
        }

        // The area starts as the user's own area code; the spinner can replace it later.
        areaCode = cityInfo.getAreaCode(); // 用户的地区

        initViews();
        setupSearchView();
        setupCitySpinner();
    }

    /**
     * For a list opened from the home grid before TradeInfoActivity1 stored the user's city: fetches
     * and stores it as that screen does, then runs onLoaded.
     */
    static void loadCity(final Context context, String userId, final Runnable onLoaded) {
        // The user id goes into a JSON body. If put fails, the exception is only printed and the
        // request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueueManager.postJson("http://203.0.113.23/flyapp/ZBGG/GetCityList.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the first entry of the parsed city list is saved. onLoaded runs only after
                // a successful response; on error the user sees the Volley message and the list
                // views are not set up.
                SessionManager.getInstance().saveBidCity(JsonParser.parseBidCity(response.toString()).getMsglist().get(0));
                onLoaded.run();
            }

            @Override
            public void onError(VolleyError volleyError) {
                ToastUtil.show(context, volleyError.getMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupCitySpinner() {
        // Spinner positions map one-to-one to diQuList indexes, so the selected position i is used
        // directly to read that area's code.
        final List<BidCity.MsglistBean.DiQuListBean> diQuList = cityInfo.getDiQuList();
        String[] cities = new String[diQuList.size()];
        for (int i = 0; i < diQuList.size(); i++) {
            cities[i] = diQuList.get(i).getAreaCodeName();
        }
        TextArrayAdapter spinnerAdapter =
                new TextArrayAdapter(this, android.R.layout.simple_list_item_1,
                        android.R.id.text1, cities);
        spinnerCity.setAdapter(spinnerAdapter);
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                areaCode = diQuList.get(i).getAreaCode();
                reloadList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // has already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each text change reloads from page 1; null text is stored as an empty Name
                // filter.
                if (text == null) {
                    searchName = "";
                } else {
                    searchName = text;
                }
                reloadList();
                return false;
            }
        });
    }

    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The loading dialog shown here stays up until the first handleListResult dismisses it.
        // Tapping outside cannot close it.
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View loadingView = View.inflate(this, R.layout.fragment_loading, null);
        loadingDialog.setView(loadingView);
        loadingDialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each load-more starts an untracked task for the current pageNum; reloadList does not
        // cancel these.
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView recyclerView) {
                ListTask task = new ListTask();
                task.execute();
            }
        });

        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when opening a detail screen. The list reloads on any
        // result code, so follow changes made there show up.
        if (requestCode == 100) {
            reloadList();
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            reloadList();
        }
    }

    private void reloadList() {
        // Reset paging: the reload asks for page 1, and because reloading is set, handleListResult
        // will rebuild the adapter.
        pageNum = 1;
        reloading = true;
        swipeRefreshLayout.setRefreshing(true);
        if (reloadTask != null) {
            // cancel(false) does not interrupt a running request. However, a cancelled AsyncTask
            // gets onCancelled instead of onPostExecute, so an older reload cannot overwrite the
            // newer one's result.
            reloadTask.cancel(false);
        }
        ListTask task = new ListTask();
        reloadTask = task;
        task.execute();
    }

    class ListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return postListRequest(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleListResult(s);
        }

        protected String postListRequest(Void... params) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("Name", searchName);
            params1.put("Type", "");
            params1.put("AreaCode", areaCode);
            params1.put("DateStart", "");
            params1.put("DateEnd", "");
            params1.put("UserId", user.ID);
            params1.put("PageSize", "10");
            // pageNum is sent as text, so the first request after a reload sends "1".
            params1.put("PageNum", pageNum + "");
            Log.i(logTag, "传入参数 " + params1);
            String result = HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/zbgg/GetZBGgList.ashx", params1, logTag);
            return result;
        }

        protected void handleListResult(String s) {
            Log.i(logTag, "请求评论列表Json " + s);
            Gson gson = new Gson();
            swipeRefreshLayout.setRefreshing(false);
            loadingDialog.dismiss();

            // A reload result always rebuilds, because clearing bid here sends it to the
            // first-load branch.
            if (reloading) {
                bid = null;
                reloading = false;
            }
            if (bid == null) {
                // 第一次加载
                Log.d(logTag, "onPostExecute: 重置adapter");
                bid = gson.fromJson(s, CallBid.class);
                // An empty or unparsable first page hides the list and returns early. The
                // loadComplete calls at the end are then skipped and pageNum stays 1.
                if (bid == null || bid.getMsglist() == null || bid.getMsglist().size() == 0) {
                    // 无数据
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.show(CallBidListActivity.this, "没有数据");
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // After a first page, pageNum goes from 1 to 2, so the next load-more asks for
                    // page 2.
                    pageNum++;
                    adapter = new CallBidAdapter(CallBidListActivity.this, bid.getMsglist());
                    adapter.setLoadMoreLayout(R.layout.view_loadmore); //设置加载更多提示View
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(CallBidListActivity.this, CallBidDetailActivity.class);
                            // Entries are read from bid at click time, so positions include pages
                            // appended later. No type extra is passed, so the detail screen loads
                            // images normally.
                            intent.putExtra("URL", bid.getMsglist().get(position).getURL());        //地址
                            intent.putExtra("AreaCode", bid.getMsglist().get(position).getAreacode());//地区编号
                            intent.putExtra("ProjectKeyGuid",bid.getMsglist().get(position).getKeyguid());
                            intent.putExtra("ProjectID",bid.getMsglist().get(position).getID()+"");
                            intent.putExtra("IsFocus",bid.getMsglist().get(position).getIsFocus());
                            startActivityForResult(intent, 100);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
            } else {
                // 上拉刷新
                Log.e(logTag, "onPostExecute: 下拉刷新");
                // pageNum advances even when the page is empty: if page 3 returns nothing, pageNum
                // is left at 4.
                pageNum++;
                CallBid newBid = gson.fromJson(s, CallBid.class);
                if (newBid == null || newBid.getMsglist() == null || newBid.getMsglist().size() == 0) {
                    ToastUtil.show(CallBidListActivity.this, "没有更多数据");
                    recyclerView.loadComplete();
                    return;
                } else {
                    // New entries are appended to the list the adapter already holds, so
                    // notifyDataSetChanged is enough to show them.
                    bid.getMsglist().addAll(newBid.getMsglist());
                    Log.e(logTag, "当前数据条数" + bid.getMsglist().size() + " " + (adapter == null ? 0 : adapter.getItemCount()));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        recyclerView.loadComplete();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            // Reached after a successful first page or an appended page. It ends both the
            // load-more footer and the refresh spinner.
            recyclerView.loadComplete();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
