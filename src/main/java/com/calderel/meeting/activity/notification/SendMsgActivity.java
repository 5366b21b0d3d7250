/*
 * Shows the signed-in user's sent messages ("send" box) as a paged pull-to-refresh list fed by a
 * POST request that returns JSON. onCreate reads the session, sets up the toolbar, list, click and
 * refresh listeners, and then loads page 0. Pulling down resets pageNum to 0 and replaces the
 * list. Pulling up increments pageNum and appends the next page. A failed load rolls pageNum back.
 * Tapping a row opens a detail screen chosen by the message TypeCode. A broadcast receiver
 * registered in onResume lets other screens put the list back into its refreshing state.
 */
package com.calderel.meeting.activity.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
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
import com.calderel.meeting.adapter.MessageAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Massage;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *信件模块――发件箱
 */
public class SendMsgActivity extends BaseAppCompatActivity  {
    Toolbar toolbar;
    private PullToRefreshListView listView;
    private MessageAdapter adapter;
    private User user;
    /**
     * Holds every page loaded so far: it is replaced when page 0 loads, appended to on later
     * pages, and indexed by list clicks.
     */
    private ArrayList<Massage> massages;
    /**
     * Created and registered only on the first onResume, and unregistered in onDestroy.
     */
    private RefreshReceiver receiver;
    /**
     * Zero-based page index sent as PageNum: pull-down sets it to 0, pull-up adds 1, and a failed
     * load takes that 1 back.
     */
    private int pageNum=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_massage);
        // Messages load only when a session user exists and the session reports a login; otherwise
        // the views are set up but the list stays empty.
        Boolean isLogined= SessionManager.getInstance().isLoggedIn();
        user = SessionManager.getInstance().getUser();
        initViews();
        if (user != null&&isLogined) {
            showMessages();
        }else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        // 只注册一次，onDestroy 中对应注销
        if (receiver == null) {
            receiver = new RefreshReceiver();
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter("com.calderel.meeting.refreshListView");
            //注册广播
            this.registerReceiver(receiver, intentFilter);
        }
    }
    /**
     * With no list loaded yet, this fetches page pageNum; otherwise it invalidates and reattaches
     * the existing adapter. From onCreate massages is still null, so it always loads.
     */
    private void showMessages() {
        if(massages==null) {
            loadMessages();
        }else {
            adapter.notifyDataSetInvalidated();
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("发件箱");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView=(PullToRefreshListView) findViewById(R.id.ptr_lv);
        if(listView!=null) {
            // BOTH lets a pull-down reload page 0 and a pull-up fetch the next page.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position runs one ahead of the massages index, so position-1 is used.
                // TypeCodes 1 and 3 open MessageDetailActivity and 2 opens WarningDetailActivity;
                // any other code does nothing. Each passes the message ID and TMUserID and uses
                // request code 1.
                if (((Massage) massages.get(position - 1)).TypeCode.equals("1")) {
                    Intent intent = new Intent(SendMsgActivity.this,MessageDetailActivity.class);
                    intent.putExtra("MessageID",((Massage)massages.get(position-1)).MessageID);
                    intent.putExtra("messUserID",((Massage)massages.get(position-1)).TMUserID);
                    Log.e("TMUserID-->", "-->" + ((Massage) massages.get(position - 1)).TMUserID);
                    startActivityForResult(intent,1);
                }else if (((Massage) massages.get(position - 1)).TypeCode.equals("2")) {
                    Intent intent = new Intent(SendMsgActivity.this,WarningDetailActivity.class);
                    intent.putExtra("MessageID",((Massage)massages.get(position-1)).MessageID);
                    intent.putExtra("messUserID",((Massage)massages.get(position-1)).TMUserID);
                    Log.e("TMUserID-->", "-->" + ((Massage) massages.get(position - 1)).TMUserID);
                    startActivityForResult(intent,1);
                }else if (((Massage) massages.get(position - 1)).TypeCode.equals("3")) {
                    Intent intent = new Intent(SendMsgActivity.this,MessageDetailActivity.class);
                    intent.putExtra("MessageID",((Massage)massages.get(position-1)).MessageID);
                    intent.putExtra("messUserID",((Massage)massages.get(position-1)).TMUserID);
                    Log.e("TMUserID-->", "-->" + ((Massage) massages.get(position - 1)).TMUserID);
                    startActivityForResult(intent,1);
                }
            }
        });
        initRefreshListener();
    }
    /**
     * 　监听Pull To Refresh ListView
     */
    private void initRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Current date and time, shown as the last-updated text.
                String label = DateUtils.formatDateTime(SendMsgActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                // 更新标签
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                listView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Page 0 makes the response replace the list instead of appending to it.
                pageNum=0;
                loadMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // 更新标签
                listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                listView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                listView.getLoadingLayoutProxy().setReleaseLabel("加载成功");


                // Example: after pages 0 and 1 are shown, pageNum becomes 2; if that load fails,
                // the callbacks set it back to 1, so the next pull-up asks for page 2 again.
                pageNum+=1;
                loadMessages();
                ((ListView)listView.getRefreshableView()).setSelection(0);

            }
        });

    }
    /**
     * POSTs the sent-box query for page pageNum with 8 items per page and OnlyNoRead set to -1.
     * The response is handled asynchronously, and both listeners end the pull-to-refresh state.
     */
    public void loadMessages() {
        if (user == null) {
            // Without a user, only the refresh indicator is cleared, so a pull does not keep
            // spinning.
            listView.onRefreshComplete();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("UserID", user.ID );
            params.put("UserKind",user.Users_Kind+"");
            params.put("BoxType","send");
            params.put("OnlyNoRead","-1");
            params.put("PageSize","8");
            params.put("PageNum",pageNum+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SendMsgActivity",params.toString());

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.23/app/message/RecMessageList.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("SendMsgActivity", response.toString());
                        // If code or msg is missing, code stays empty and the response is treated
                        // as a failure.
                        String code ="";
                        String msg = "";
                        try {
                            code =response.getString("code");
                            msg=response.getString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code.equals("200")) {
                            // Later pages append to the existing list. Page 0, or a later page
                            // arriving before any list exists, replaces the list and gets a new
                            // adapter.
                            if(pageNum>0&&massages!=null) {
                                massages.addAll(JsonParser.parseMassageList(response.toString()));
                                adapter.notifyDataSetChanged();
                                Log.e("200--massages", massages.size() + "--size");
                            }else {
                                massages =(ArrayList) JsonParser.parseMassageList(response.toString());
                                adapter=new MessageAdapter(SendMsgActivity.this,massages);
                                listView.setAdapter(adapter);
                                if(pageNum==0&&massages.size()==0){
                                    adapter.notifyDataSetChanged();
                                }
                                Log.e("200--massages", massages.size() + "--size");
                            }


                        } else{
                            // Undoes the pull-up increment so the same page is requested again;
                            // page 0 stays at 0.
                            if(pageNum>0) {
                                pageNum-=1;
                            }
                            Toast.makeText(SendMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        listView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("SendMsgActivity", "Error: " + error.getMessage());
                // The same rollback as a non-200 reply, so a network error does not skip a page.
                if(pageNum>0) {
                    pageNum-=1;
                }
                showToastByResId(R.string.err_network);
                listView.onRefreshComplete();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body as UTF-8.
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }

        };

        // Adding request to request queue

        jsonObjReq.setRetryPolicy(
                new DefaultRetryPolicy(60000, 1, 1.0f));
        // 60000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the outbox.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onResume.
        this.unregisterReceiver(receiver);
    }

    /**
     * Reacts to the refreshListView broadcast by putting the list into its refreshing state, if
     * the list exists.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SendMsgActivity","接收到了广播");

            if(listView!=null){
                listView.setRefreshing();
            }
        }


    }
}
