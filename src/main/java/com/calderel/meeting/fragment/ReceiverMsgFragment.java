/*
 * Shows the signed-in user's received messages in a pull-to-refresh list, loaded page by page from
 * a remote JSON service through Volley. Once the view exists, the user is read from the
 * SessionManager singleton, and only a logged-in user gets the first request. Pulling down reloads
 * page 0 and replaces the list. Pulling up asks for the next page and appends it. The response and
 * error callbacks share pageIndex, messages and adapter with the pull listeners, and every
 * callback ends the refresh animation. Tapping a row opens a detail screen chosen by the message's
 * TypeCode, and coming back from that screen puts the list into its refreshing state again.
 */
package com.calderel.meeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.calderel.meeting.activity.notification.MessageDetailActivity;
import com.calderel.meeting.activity.notification.WarningDetailActivity;
import com.calderel.meeting.adapter.MessageAdapter;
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

public class ReceiverMsgFragment extends Fragment {


    private LinearLayout newContainer;
    /**
     * 普通消息
     */
    private LinearLayout normalLayout;
    /**
     * 会议消息
     */
    private LinearLayout meetingLayout;
    /**
     * 消息
     */
    private ArrayList<Massage> messages;
    private PullToRefreshListView pullListView;
    /**
     * Created anew each time a first page arrives, so it always wraps the current messages list;
     * appended pages only notify it.
     */
    private MessageAdapter adapter;
    private User user;
    /**
     * Zero-based page number sent as PageNum; pull-down resets it to 0 and pull-up advances it,
     * and a failed load steps it back.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_massage_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // requestMessages reads user.ID and user.Users_Kind, so the first load is only started
        // once a user is present and the session reports logged in.
        user = SessionManager.getInstance().getUser();
        if (user == null || !SessionManager.getInstance().isLoggedIn()) {
            showToast("请先登录");
        } else {
            refreshAdapter();
        }
    }

    protected void showToast(CharSequence msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * messages stays null until a first response succeeds, so a fresh instance fetches page 0; if
     * the list is already loaded, the existing adapter is invalidated and reattached to the new
     * list view without another request.
     */
    private void refreshAdapter() {
        if (messages == null) {
            requestMessages();
        } else {
            adapter.notifyDataSetInvalidated();
            pullListView.setAdapter(adapter);
        }

    }

    /**
     * Views are looked up through the host activity rather than the inflated root, so these ids
     * must resolve in the activity's hierarchy when onViewCreated runs. Mode BOTH enables both the
     * pull-down and pull-up callbacks set in initRefreshListener.
     */
    private void initViews() {
        newContainer = (LinearLayout) getActivity().findViewById(R.id.ll_new_container);
        normalLayout = (LinearLayout) getActivity().findViewById(R.id.ll_new_normal);
        meetingLayout = (LinearLayout) getActivity().findViewById(R.id.ll_new_meeting);
        pullListView = (PullToRefreshListView) getActivity().findViewById(R.id.ptr_lv);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The pull-to-refresh list puts its header loading row at position 0, so the data
            // index is position - 1; tapping the third row (position 3) reads messages.get(2).
            // TypeCode "1" and "3" open MessageDetailActivity, "2" opens WarningDetailActivity,
            // and any other code does nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入信息详情
                if (messages.get(position - 1).TypeCode.equals("1")) {
                    Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position - 1).MessageID);
                    intent.putExtra("messUserID", messages.get(position - 1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position - 1).TMUserID);
                    startActivityForResult(intent,1);
                } else if (messages.get(position - 1).TypeCode.equals("2")) {
                    Intent intent = new Intent(getActivity(), WarningDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position - 1).MessageID);
                    intent.putExtra("messUserID", messages.get(position - 1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position - 1).TMUserID);
                    startActivityForResult(intent, 1);
                } else if (messages.get(position - 1).TypeCode.equals("3")) {
                    Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                    intent.putExtra("MessageID", messages.get(position - 1).MessageID);
                    intent.putExtra("messUserID", messages.get(position - 1).TMUserID);
                    Log.e("TMUserID-->", "-->" + messages.get(position - 1).TMUserID);
                    startActivityForResult(intent,1);
                }
            }
        });
        initRefreshListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pullListView.setRefreshing();
    }

    private void initRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Current date and time, formatted for the device's locale and shown as the
                // last-updated label under the pull-down header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
                pullListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                pullListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                pullListView.getLoadingLayoutProxy().setReleaseLabel("刷新成功");
                pullListView.getLoadingLayoutProxy().setLastUpdatedLabel("刷新时间" + label);
                // Page 0 makes onResponse replace the whole list instead of appending.
                pageIndex = 0;
                requestMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                pullListView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                pullListView.getLoadingLayoutProxy().setReleaseLabel("加载成功");
                // Advanced before the request so onResponse appends; if the request fails, both
                // callbacks decrement it, so pulling up again retries the same page (2 becomes 3,
                // then back to 2 on failure).
                pageIndex++;
                requestMessages();
            }
        });
    }


    /**
     * Posts the current user and pageIndex as a JSON body with all values sent as strings, asking
     * for eight messages per page. Results arrive on the Volley callbacks below, which decide
     * between replacing and appending by pageIndex. The caller must have set user. The retry
     * policy raises the timeout to 60000 ms and keeps Volley's default retry count and backoff.
     */
    public void requestMessages() {
        JSONObject params = new JSONObject();
        try {
            params.put("UserID", user.ID);
            params.put("UserKind", "" + user.Users_Kind);
            params.put("OnlyNoRead", "-1");
            params.put("PageSize", "8");
            params.put("BoxType", "get");
            params.put("PageNum", "" + pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("MassageFragment", params.toString());
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.10/flyapp/message/RecMessageList.ashx", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("MassageFragment", response.toString());
                        String code = "";
                        String msg = "";
                        try {
                            // If either key is absent, the exception is only printed and code
                            // stays "", so the response is handled as a failure.
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // Appending needs both a later page and a list loaded before; a later
                            // page with no list yet falls through and replaces.
                            if (pageIndex > 0 && messages != null) {
                                messages.addAll(JsonParser.parseMassageList(response.toString()));
                                adapter.notifyDataSetChanged();
                                Log.e("200--massages", messages.size() + "--size");
                            } else {
                                messages = (ArrayList<Massage>) JsonParser.parseMassageList(response.toString());
                                adapter = new MessageAdapter(getActivity(), messages);
                                pullListView.setAdapter(adapter);
                                // Handles a first page that came back empty by notifying the new
                                // adapter, so the list redraws with no rows.
                                if (pageIndex == 0 && messages.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                                Log.e("200--massages", messages.size() + "--size");
                            }

                        } else {
                            // Undoes the pull-up increment so the failed page is asked for again
                            // next time; page 0 is left as is. The toast is skipped once the
                            // fragment is detached.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Called on every path so the header or footer indicator stops whatever
                        // the outcome.
                        pullListView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("MassageFragment", "Error: " + error.getMessage());
                // Same rollback as a non-200 reply: a network failure on page 3 leaves pageIndex
                // at 2.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
                pullListView.onRefreshComplete();
            }
        }) {

            // Sends the JSON content type with a UTF-8 charset on every request, replacing any
            // default headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 设置超时时间和重试次数
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        RequestQueueManager.getInstance().addToRequestQueue(jsonReq, "jsonObjReq");

    }
}
