/*
 * Shows the signed-in user's followed tender notices and award announcements in one paged list,
 * with pull-to-refresh and load-more on scroll. loadData resets to page one and starts a
 * LoadListTask, and load-more starts another task for the current pageNum. Each task posts a
 * request off the main thread and hands the body to showResult, which either builds a new adapter
 * or appends to the shared collection. pageNum, refreshing, collection and loadMoreTask are shared
 * by these paths. Tapping an item opens a detail screen, and returning from it triggers a fresh
 * loadData.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.BidListAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Collection;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 我的关注
 */
public class MyFocusActivity extends BaseAppCompatActivity {
    private static final String TAG = MyFocusActivity.class.getSimpleName();

    @Bind(R.id.recyclerView)
    PTRecyclerView recyclerView;
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read once in onCreate. fetchList sends its ID on every request, so it is set before the
     * first loadData.
     */
    private User user;
    private AlertDialog loadingDialog;
    private BidListAdapter adapter;
    /**
     * Next page to request, counted from 1. loadData resets it, and it moves forward only when a
     * page is parsed and used.
     */
    int pageNum;//分页
    /**
     * Set by loadData so that the next showResult discards collection and rebuilds the adapter
     * instead of appending.
     */
    boolean refreshing=false;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * Accumulated result whose two lists feed the adapter. While it is null, the next result is
     * handled as a first page.
     */
    private Collection collection;
    private String filterText = "";
    /**
     * Only load-more tasks are kept here, so that loadData can cancel one that is still in flight.
     */
    private LoadListTask loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        // Binding must come before initViews, which uses every bound view.
        ButterKnife.bind(this);

        user = SessionManager.getInstance().getUser();

        initViews();
        loadData();
    }

    void initViews() {


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //loading界面弹窗
        loadingDialog = new AlertDialog.Builder(this)
                .create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View layout = View.inflate(this, R.layout.fragment_loading, null);
        loadingDialog.setView(layout);
        // Stays up until the first showResult dismisses it.
        loadingDialog.show();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each scroll to the end starts a new task that asks for the page in pageNum and appends
        // it.
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView loadMoreView) {
                loadMoreTask = new LoadListTask();
                loadMoreTask.execute();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both detail screens are started with code 300, so returning from either one reloads from
        // page one whatever the result code, picking up any follow change made there.
        if (requestCode == 300) {
            loadData();
        }
    }

    private void loadData() {
        // A task cancelled this way never reaches onPostExecute, so a pending load-more page
        // cannot append itself after the reset below.
        if (loadMoreTask != null) {
            loadMoreTask.cancel(true);
            loadMoreTask = null;
        }
        pageNum = 1;//页码初始化为1
        refreshing=true;
        swipeRefreshLayout.setRefreshing(true);
        LoadListTask loadListTask = new LoadListTask();
        loadListTask.execute();
    }

    class LoadListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return fetchList(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Runs on the background thread. The filters are sent empty, the page size is ten, and
         * pageNum is read as it stands when the task runs.
         */
        protected String fetchList(Void... params) {
            String url = "http://203.0.113.23/flyapp/ZBGG/GetCollectListOfGsGG.ashx";
            HashMap<String, String> map = new HashMap<>();
            map.put("Name", "");
            map.put("Type", "");
            map.put("AreaCode", "");
            map.put("DateStart", "");
            map.put("DateEnd", "");
            map.put("UserId", user.ID);
            map.put("PageSize", "10");
            map.put("PageNum", pageNum + "");
            String result = HttpUtils.postMapWithTag(url, map, TAG);
            return result;
        }

        /**
         * Runs on the main thread. A refresh or first load parses the body as a whole new
         * Collection; any other result is merged into the existing one.
         */
        protected void showResult(String result) {
            Log.i(TAG, "请求评论列表Json " + result);
            loadingDialog.dismiss();
            Gson g = new Gson();
            swipeRefreshLayout.setRefreshing(false);
            // Clearing collection here sends a refresh into the rebuild branch below.
            if (refreshing) {
                collection = null;
                refreshing = false;
            }
            if (collection == null) {
                Log.d(TAG, "onPostExecute: 重置adapter");

                collection = g.fromJson(result, Collection.class);

                // Returning here leaves collection null, so the next result of either kind is
                // again handled as a first page, and the empty tip is not updated.
                if (collection == null) {
                    ToastUtil.show(MyFocusActivity.this, "没有数据");
                    return;
                }

                // For example, after page 1 loads, pageNum becomes 2, so the next load-more asks
                // for page 2.
                pageNum += 1;
                adapter = new BidListAdapter(MyFocusActivity.this,
                        collection.getGGList(), collection.getGSList());
                adapter.setLoadMoreLayout(R.layout.view_loadmore);
                // Items are laid out with all GG entries first and then the GS entries, so the
                // position is split at the GG count.
                adapter.setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        int ggSize = collection.getGGList().size();
                        // With 4 GG entries, position 3 opens the GG item at index 3, and position
                        // 5 opens the GS item at index 5 - 4 = 1.
                        if (position < ggSize) {
                            Intent intent = new Intent(MyFocusActivity.this, CallBidDetailActivity.class);
                            intent.putExtra("URL", collection.getGGList().get(position).getURL());
                            intent.putExtra("AreaCode", collection.getGGList().get(position).getAreacode());
                            intent.putExtra("ProjectKeyGuid", collection.getGGList().get(position).getKeyguid());
                            intent.putExtra("ProjectID", collection.getGGList().get(position).getID() + "");
                            intent.putExtra("IsFocus", collection.getGGList().get(position).getIsFocus() + "");
                            // Request code 300 makes onActivityResult reload the list on return.
                            startActivityForResult(intent, 300);
                        } else {
                            Intent intent = new Intent(MyFocusActivity.this, WinBidDetailActivity.class);
                            intent.putExtra("URL", collection.getGSList().get(position - ggSize).getURL());
                            intent.putExtra("AreaCode", collection.getGSList().get(position - ggSize).getAreacode());
                            intent.putExtra("ProjectKeyGuid", collection.getGSList().get(position - ggSize).getKeyGUID());
                            intent.putExtra("ProjectID", collection.getGSList().get(position - ggSize).getID() + "");
                            intent.putExtra("IsFocus", collection.getGSList().get(position - ggSize).getIsFocus() + "");
                            startActivityForResult(intent, 300);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                Log.e(TAG, "onPostExecute: 下拉刷新");
                // Advanced only after the page is checked, so a failed or empty page is asked
                // for again.
                Collection collection_more = g.fromJson(result, Collection.class);

                // A body that parses to null, or a page with both lists empty, ends loading
                // without changing collection or pageNum.
                if (collection_more == null ||
                        (collection_more.getGGList().size() == 0
                                && collection_more.getGSList().size() == 0)) {
                    ToastUtil.show(MyFocusActivity.this, "没有更多数据");
                    recyclerView.loadMoreComplete();
                    return;
                }
                pageNum += 1;
                if (collection_more != null && collection_more.getGGList().size() > 0) {
                    collection.getGGList().addAll(collection_more.getGGList());
                }
                if (collection_more != null && collection_more.getGSList().size() > 0) {
                    collection.getGSList().addAll(collection_more.getGSList());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    recyclerView.loadMoreComplete();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            // Reached only by the paths that did not return early, so the load-more indicator and
            // the refresh spinner are both stopped here.
            recyclerView.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);


            // The tip is shown only when both accumulated lists are empty, for example when a
            // first page has no followed items.
            if (collection.getGGList().size() == 0
                    && collection.getGSList().size() == 0) {
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }

        }



    }

    /**
     * Pull-to-refresh reruns loadData, including its cancel and its page reset.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadData();
        }
    }

}
