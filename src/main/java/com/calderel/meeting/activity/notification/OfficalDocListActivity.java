/*
 * Shows a paged, pull-to-refresh list of documents from the document-list endpoint, with a search
 * box that filters it. onCreate sets up the views, then requestDocuments posts the JSON from
 * buildRequestParams through the shared Volley queue. showDocuments then either replaces or
 * extends the documents list bound to the adapter. Pull-down resets pageNum to 0 and pull-up
 * increments it before each request, and both send the current searchText, so paging stays inside
 * the active query. Each edit of the search box runs a SearchDocumentsTask instead, which fetches
 * page 0 with a blocking HTTP call on a worker thread, refills the list in place and resets
 * pageNum.
 */
package com.calderel.meeting.activity.notification;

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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.DocumentAdapter2;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Document;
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
 * 公文列表页面，包括搜索功能
 */
public class OfficalDocListActivity extends BaseAppCompatActivity {
    Toolbar toolbar;
    private PullToRefreshListView  listView;
    /**
     * Backing list for the adapter: null until the first successful response, then replaced on
     * page 0, appended to on later pages, and cleared and refilled in place by a search.
     */
    private ArrayList<Document> documents;
    private DocumentAdapter2 adapter;
    private User user;
    /**
     * Zero-based page index sent as PageNum; it starts at 0, is set to 0 by pull-down and by each
     * search, and is incremented by pull-up.
     */
    private int pageNum;
    private EditText searchEdit;
    private ImageView cancelSearchButton;
    private RelativeLayout searchView;
    /**
     * Current query, starting empty so the first request asks for the unfiltered list; updated on
     * every edit of the search box.
     */
    private String searchText = "";
    private AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_list);

        user = SessionManager.getInstance().getUser();

        initViews();
        // initPullToRefresh must run before requestDocuments, because the response callbacks call
        // listView.onRefreshComplete and showDocuments sets the list's adapter.
        initPullToRefresh();
        requestDocuments();
        initLoadingDialog();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(OfficalDocListActivity.this, OfficalDocDetailActivity.class);
                // The pull-to-refresh list reports positions one past the list index, so a tap on
                // position 1 opens documents.get(0); the document ID goes to the detail screen as
                // the DocID extra.
                intent.putExtra("DocID", documents.get(position-1).ID);
                startActivity(intent);
            }
        });
    }

    private void initLoadingDialog() {
        createLoadingDialog();
    }

    void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("公文列表");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchEdit = (EditText) findViewById(R.id.et_search_doc);
        searchView = (RelativeLayout) findViewById(R.id.rl_searchView);
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the empty text set by the cancel button, so
                // clearing the box reloads the unfiltered first page; each keystroke starts its
                // own task.
                searchText = editable.toString();
                SearchDocumentsTask task = new SearchDocumentsTask();
                // The String[] is passed as the varargs array itself, which is why doInBackground
                // can cast its params back to String[].
                task.execute(new String[]{searchText});
            }
        });

        cancelSearchButton = (ImageView) findViewById(R.id.btn_cancel_search);
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Wraps the fragment_loading layout in a dialog that the back key can dismiss but outside
     * touches cannot.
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
     * Posts the current query and page to the document-list endpoint. On success the whole
     * response goes to showDocuments, while a non-200 code or a network error only shows a toast.
     * Every outcome ends the pull-to-refresh animation.
     */
    public void requestDocuments(){
        JSONObject jsonObject = buildRequestParams();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.10/api/Document/DocumentList.ashx", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JSONObject response) {
                        Log.e("OfficalDocListActivity",response.toString());
                        String code = "";
                        String msg = "";
                        // If code or msg is missing, the JSONException leaves it empty, so a
                        // response without a code falls into the toast branch.
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")){
                            showDocuments(response);
                        }else{
                            Toast.makeText(OfficalDocListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        listView.onRefreshComplete();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("OfficalDocListActivity", "Error: " + error.getMessage());

                Toast.makeText(OfficalDocListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        }) {

            // Declares the body as UTF-8 JSON; no other headers are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 60 000 ms initial timeout and one retry; Volley grows the timeout by the 1.0 multiplier
        // on retry, so the second attempt waits 120 000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, 1.0f));


        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Page 0, or a response arriving before any list exists, builds a fresh list and adapter;
     * later pages append. For example, with pageNum 2 the parsed items join the existing list and
     * only notifyDataSetChanged runs. An empty page 0 shows the no-messages toast.
     */
    private  void  showDocuments(JSONObject response){
        if (pageNum  > 0 && documents != null){
            documents.addAll(JsonParser.parseDocuments(response.toString()));
            adapter.notifyDataSetChanged();
        }else{
            documents = JsonParser.parseDocuments(response.toString());
            adapter = new DocumentAdapter2(this,documents);
            listView.setAdapter(adapter);
            if (pageNum == 0 && documents.size() == 0) {
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "暂无消息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @NonNull
    public JSONObject buildRequestParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("QueryText",searchText);
            jsonObject.put("PageSize","10");
            jsonObject.put("PageNum",pageNum+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("OfficalDocListActivity",jsonObject.toString());

        return jsonObject;
    }

    private void initPullToRefresh(){
        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        // BOTH turns on pull-down for refresh and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(OfficalDocListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);

                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Resets to the first page so showDocuments replaces the list instead of
                // appending.
                pageNum = 0;
                requestDocuments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");

                // Advances before the request so buildRequestParams sends the next page and
                // showDocuments appends it.
                pageNum ++;
                requestDocuments();
            }
        });
    }

    /**
     * Raw AsyncTask: doInBackground runs the blocking POST on a worker thread, and onPostExecute
     * applies the result on the main thread.
     */
    class SearchDocumentsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            String result = searchDocuments((String[]) params);
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            showSearchResult((String) o);
        }

        /**
         * Requests page 0 with ten items for the given query, passing the parameters to HttpUtils
         * as a key/value map along with a tag.
         */
        protected String searchDocuments(String... params) {
            HashMap<String,String> queryParams = new HashMap<>();
            String queryText = params[0];
            queryParams.put("QueryText", queryText);
            queryParams.put("PageSize", "10");
            queryParams.put("PageNum", "0");
            String result = HttpUtils.postMapWithTag("http://203.0.113.10/api/Document/DocumentList.ashx",queryParams,"OfficalDocListActivity");
            return result;
        }

        /**
         * An empty result is turned into an exception so it takes the same failure path as other
         * errors; any exception thrown here ends in the search-failed toast.
         */
        protected void showSearchResult(String result) {
            super.onPostExecute(result);
            Log.i("OfficalDocListActivity","搜索公文结果"+result);
            try {
                if(!TextUtils.isEmpty(result)) {
                    documents.clear();
                    documents.addAll(JsonParser.parseDocuments(result));
                }else{
                    throw new Exception();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(OfficalDocListActivity.this, "搜索失败");
            } finally {
                // Runs on success and failure alike. The list now holds at most page 0 of the new
                // query, so the next pull-up asks for page 1, and the adapter, if one exists yet,
                // redraws.
                pageNum = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
