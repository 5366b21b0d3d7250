/*
 * Shows a paged, pull-to-refresh list of standard-query records, fetched by JSON POST from a fixed
 * endpoint, with a search box that filters by title. onCreate binds the views, reads the session
 * user, wires up the toolbar, search box and list, then starts the first load. loadData builds its
 * body from the shared fields pageIndex and searchKeyword, and hands successful replies to
 * handleListResponse, which appends a later page or rebuilds the adapter for page 1. SearchTask
 * runs a separate form POST off the UI thread, refills the same list and resets pageIndex to 1.
 * Tapping a row opens StandardQueryDetailActivity with that record's ID and Content.
 */
package com.calderel.meeting.activity.manager_data_query;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.DocumentAdapter3;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.StandardQuery;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标准查询列表页面
 */

public class StandardQueryActivity extends BaseAppCompatActivity {

    /**
     * Serves as the log tag and as the request tag passed to HttpUtils.postMapWithTag.
     */
    private static final String                   TAG         = StandardQueryActivity.class.getSimpleName();
    /**
     * These five fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.toolbar)                        Toolbar                     toolbar;       // Declaring the Toolbar Object
    @Bind(R.id.et_search_doc)                  EditText                    search_doc;
    @Bind(R.id.btn_cancel_search)              ImageView                   btnCancelSearch;
    @Bind(R.id.rl_searchView)                  RelativeLayout              rl_searchView;
    @Bind(R.id.ptr_lv)                          PullToRefreshListView refreshListView;

    /**
     * Read once in onCreate. Its ID goes into every list and search request, so it must be set
     * before loadData runs.
     */
    private User                                  user;
    /**
     * Sent as Title by loadData. It is overwritten on every text change in the search box, so
     * later pull-down and pull-up loads keep the current filter.
     */
    private String                                searchKeyword = "";
    /**
     * One-based page number sent as PageIndex with a fixed page size of 10. Pull-down and search
     * set it to 1, pull-up adds one, and a network error on a later page takes one back.
     */
    private int                                   pageIndex   = 1;
    /**
     * Stays null until the first page-1 reply is handled, which is why handleSearchResult checks
     * it before notifying.
     */
    private DocumentAdapter3                      adapter;
    /**
     * Backs the adapter. A page-1 load replaces it with a new list, later pages append to it, and
     * search clears and refills the same instance. Item clicks index into it.
     */
    private ArrayList<StandardQuery>         standardQueries;
    private AlertDialog                           loadingDialog;

    /**
     * View binding must come before initToolbarAndSearch and initListView, which use the bound
     * fields. user must be read before loadData, because buildRequestParams reads user.ID. The
     * load is asynchronous, so the adapter is attached later, in the response callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        user = SessionManager.getInstance().getUser();
        initToolbarAndSearch();

        initListView();
        loadData();

        initLoadingDialog();
    }

    private void initLoadingDialog() {
        createLoadingDialog();
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it. Its content is the
     * fragment_loading layout.
     */
    private void createLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.fragment_loading, null);
        loadingDialog.setView(view);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Mode.BOTH enables both gestures. Pull-down reloads from page 1, and pull-up requests the
     * next page.
     */
    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        refreshListView
                .setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(StandardQueryActivity.this, System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE);
                refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshListView.getLoadingLayoutProxy()
                               .setPullLabel("下拉刷新");
                refreshListView.getLoadingLayoutProxy()
                               .setReleaseLabel("刷新成功");
                refreshListView
                        .getLoadingLayoutProxy()
                        .setLastUpdatedLabel("刷新时间" + label);

                // The reset must come before loadData, so the request carries PageIndex 1 and
                // handleListResponse takes its replace branch.
                pageIndex = 1;
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshListView.getLoadingLayoutProxy()
                        .setPullLabel("上拉加载");
                refreshListView.getLoadingLayoutProxy()
                               .setReleaseLabel("加载成功");
                // For example, going from page 2 to 3 sends PageIndex "3". If that request hits a
                // network error, the counter drops back to 2.
                pageIndex++;
                loadData();

            }
        });

        // The click position runs one ahead of the list index, so pos 1 reads standardQueries at
        // index 0.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
                Intent intent = new Intent(StandardQueryActivity.this,StandardQueryDetailActivity.class);
                Log.i(TAG, "pos"+pos);
                // The ID and Content keys are the extras StandardQueryDetailActivity reads.
                intent.putExtra("ID", standardQueries.get(pos - 1).ID);
                intent.putExtra("Content", standardQueries.get(pos - 1).Content);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request body at call time, so it uses whatever pageIndex and searchKeyword hold
     * at that moment. A reply is treated as success only when its code field equals the string
     * "200"; any other code shows the server's msg. Every path, including the error listener, ends
     * with onRefreshComplete so the pull indicator stops.
     */
    public void loadData() {
        final JSONObject  jsonObject   = buildRequestParams();
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                                                                   "http://203.0.113.23/app/Work/GetAppStandardInquire.ashx", jsonObject,
                                                                   new Response.Listener<JSONObject>() {
                                                                       @Override
                                                                       public void onResponse(JSONObject response) {
                                                                           Log.i(TAG, response.toString());
                                                                           // Both start empty, so a missing code key falls to
                                                                           // the else branch and shows msg, possibly as an
                                                                           // empty toast.
                                                                           String code = "";
                                                                           String msg = "";
                                                                           try{
                                                                               code = response.getString("code");
                                                                               msg = response.getString("msg");
                                                                           }catch (JSONException e){
                                                                               e.printStackTrace();
                                                                           }
                                                                           if(code.equals("200")){
                                                                               handleListResponse(response);
                                                                           }else{
                                                                               Toast.makeText(StandardQueryActivity.this,msg,Toast.LENGTH_SHORT)
                                                                                       .show();
                                                                           }
                                                                           refreshListView.onRefreshComplete();
                                                                       }
                                                                   }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(StandardQueryActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // Page 1 is never taken below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshListView.onRefreshComplete();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // The first attempt times out after 60 seconds, with one retry. With Volley's multiplier
        // of 1.0, the retry's timeout grows to 120 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The append branch needs both a later page and an existing list. If the first load failed and
     * the user then pulls up, the later page's data instead becomes a new list with a new adapter.
     * A page that returns no items on the append path shows "no more data"; an empty page 1 shows
     * "no messages".
     */
    private void handleListResponse(JSONObject response) {
        if (pageIndex > 1 && standardQueries != null) {
            ArrayList<StandardQuery> page = JsonParser.parseStandardQueries(response.toString());
            standardQueries.addAll(page);
            adapter.notifyDataSetChanged();
            if (pageIndex > 1 && page.size() == 0) {
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Replaces the list and creates a fresh adapter each time, so any earlier adapter and list
        // are dropped.
        standardQueries = JsonParser.parseStandardQueries(response.toString());
        adapter = new DocumentAdapter3(this, standardQueries);
        refreshListView.setAdapter(adapter);
        if (pageIndex == 1 && standardQueries.size() == 0) {
            adapter.notifyDataSetChanged();
            Toast.makeText(this, "暂无消息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every value is sent as a string: Type "0", the user's ID, the current page, a fixed PageSize
     * "10" and the keyword as Title. A JSONException is only logged, and the object is returned
     * with whatever was put before the failure.
     */
    @NonNull
    public JSONObject buildRequestParams() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "0");
            jsonObject.put("ID", user.ID);
            jsonObject.put("PageIndex", pageIndex + "");
            jsonObject.put("PageSize", "10");
            jsonObject.put("Title", searchKeyword);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "入参参数" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * The toolbar and search row are null-checked, but search_doc and btnCancelSearch are used
     * directly, so the layout must contain both.
     */
    void initToolbarAndSearch() {
        if (toolbar != null) {
            toolbar.setTitle("查询列表");
            setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (rl_searchView != null) {
            rl_searchView.setVisibility(View.VISIBLE);
        }
        search_doc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, stores the keyword and starts a new
                // SearchTask. An empty box therefore searches with an empty Title.
                searchKeyword = s.toString();

                SearchTask task = new SearchTask();
                task.execute(searchKeyword);
            }
        });
        //清空搜索关键字
        btnCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which runs a search with an empty
                // keyword.
                search_doc.setText("");
            }
        });
    }

    /**
     * Only the home button finishes the screen. Returning true consumes every menu event.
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
     * doInBackground runs the blocking POST on a worker thread, and onPostExecute applies the
     * result on the UI thread. The search always asks for page 1 with 10 items.
     */
    class SearchTask extends AsyncTask<String, Object, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestSearch(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleSearchResult(s);
        }

        /**
         * Sends the same fields as buildRequestParams, but as a form map and with PageIndex fixed
         * at "1". Only the first key is used.
         */
        protected String requestSearch(String... keys) {
            Map<String, String> params = new HashMap<>();
            params.put("Type", "0");
            params.put("ID", user.ID);
            params.put("PageIndex", "1");
            params.put("PageSize", "10");
            params.put("Title", keys[0]);
            String result = HttpUtils.postMapWithTag("http://203.0.113.23/app/Work/GetAppStandardInquire.ashx", params, TAG);
            return result;
        }

        /**
         * An empty or null result is turned into an exception so that it reaches the "search
         * failed" toast. If no list has been loaded yet, the clear call throws and lands in the
         * same place. The finally block runs even after the catch returns, so the page always
         * resets and the adapter is notified. For example, after paging to 3, a search sets
         * pageIndex to 1, so the next pull-up asks for page 2 with the keyword.
         */
        protected void handleSearchResult(String s) {
            super.onPostExecute(s);

            Log.i(TAG, "搜索公文结果" + s);
            try {
                if (TextUtils.isEmpty(s)) {
                    throw new Exception();
                }
                // The list is refilled in place, so the existing adapter only needs notifying. If
                // parsing throws after the clear, the list stays empty and finally redraws it that
                // way.
                standardQueries.clear();
                standardQueries.addAll(JsonParser.parseStandardQueries(s));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(StandardQueryActivity.this, "搜索失败");
                return;
            } finally {
                pageIndex = 1;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

}
