/*
 * Lets the user search construction projects either by project name or by company, then returns
 * the chosen project to the caller. The launching intent's "type" string decides which input is
 * shown, and that input's click handler calls searchProjects. That method posts a JSON query with
 * Volley, and a successful, non-empty reply fills the result list. Tapping a result returns its
 * coordinates and the parcelable WorkMark as the activity result and closes the screen. The
 * destroyed flag, set in onDestroy, makes any reply that arrives after the screen is gone do
 * nothing.
 */
package com.calderel.meeting.activity.corp_supervisor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.WorkMarkAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WorkMark;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpSearchActivity extends BaseAppCompatActivity {
    private static final String TAG = CorpSearchActivity.class.getSimpleName();

    LinearLayout searchAddrLayout;
    EditText proNameEdit;
    EditText proAddrEdit;
    EditText proCompanyEdit;
    Button searchButton;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    RecyclerView resultList;

    private WorkMarkAdapter adapter;
    private ArrayList<WorkMark> workMarks;
    private User user;
    /**
     * Set in onDestroy and checked first in both Volley callbacks, so a reply arriving after the
     * screen is gone never touches its dialog, views or toasts.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_title);
        user = SessionManager.getInstance().getUser();
        initViews();
        String type = getIntent().getStringExtra("type");
        // The launching intent must carry a "type" string; "setupSearchAddr" selects the name
        // search, and any other value selects the company search.
        if (type.equals("setupSearchAddr")) {
            showAddressSearch();
        } else {
            showCorpSearch();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed so any request still in the queue is ignored when it
        // completes.
        destroyed = true;
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        searchAddrLayout = (LinearLayout) findViewById(R.id.ll_search_addr);
        proNameEdit = (EditText) findViewById(R.id.et_pro_name);
        proAddrEdit = (EditText) findViewById(R.id.et_pro_addr);
        proCompanyEdit = (EditText) findViewById(R.id.et_pro_company);
        searchButton = (Button) findViewById(R.id.btn_search_mark);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("请选择工地");
            setupToolbar(toolbar);
        }
        progressDialog = new ProgressDialog(this, R.style.MyDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在搜索...");
        resultList = (RecyclerView) findViewById(R.id.rv_task_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setItemAnimator(new DefaultItemAnimator());
        adapter = new WorkMarkAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkMark mark = workMarks.get(position);
                // PointY is used as latitude and PointX as longitude, both parsed from strings, so
                // a mark without numeric coordinates cannot be returned.
                LatLng latLng = new LatLng(Double.parseDouble(mark.PointY),
                        Double.parseDouble(mark.PointX));
                Intent intent = new Intent();
                intent.putExtra("LatLng", latLng);
                Bundle bundle = new Bundle();
                bundle.putParcelable("WorkMark", mark);
                // The WorkMark travels inside a nested Bundle under key "b", alongside the LatLng
                // extra, so the caller must unwrap it from that bundle.
                intent.putExtra("b", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        resultList.setAdapter(adapter);
    }

    /**
     * 显示地址搜索页面
     */
    private void showAddressSearch() {
        searchAddrLayout.setVisibility(View.VISIBLE);
        proNameEdit.setVisibility(View.VISIBLE);
        // The address field stays hidden in this mode, but its text is still passed to
        // searchProjects, where an empty value is left out of the query.
        proAddrEdit.setVisibility(View.GONE);
        proCompanyEdit.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: 点击搜索按钮");
                searchProjects(proNameEdit.getText().toString(),
                        proAddrEdit.getText().toString(), null);
            }
        });

    }

    /**
     * 显示企业搜索页面
     */
    private void showCorpSearch() {
        searchAddrLayout.setVisibility(View.VISIBLE);
        proCompanyEdit.setVisibility(View.VISIBLE);
        proAddrEdit.setVisibility(View.GONE);
        proNameEdit.setVisibility(View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company mode passes only the company text; searchProjects sends it under "Name"
                // together with the user's organisation as "CorpCode".
                searchProjects(null, null, proCompanyEdit.getText().toString());
            }
        });

    }

    /**
     * 搜索
     */
    private void searchProjects(String proName, String address, String companyName) {
        progressDialog.show();
        JSONObject jsonParam = new JSONObject();
        try {
            // Only non-empty arguments become JSON keys, so null or blank inputs are omitted
            // rather than sent as empty strings.
            if (!TextUtils.isEmpty(proName))
                jsonParam.put("Name", proName);
            if (!TextUtils.isEmpty(address))
                jsonParam.put("Address", address);
            if (!TextUtils.isEmpty(companyName)) {
                jsonParam.put("CorpCode", user.Users_Organization);
                jsonParam.put("Name", companyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, jsonParam.toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST, "http://203.0.113.1/flyapp/work/GetProjectListByCorpCode.ashx",
                jsonParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both callbacks stop here after onDestroy, before dismissing the dialog or
                // showing a toast.
                if (destroyed) return;
                progressDialog.dismiss();
                Log.e(TAG, response.toString());

                String code = "";
                String msg = "";
                try {
                    // Code is read before Msg, so if only Msg is missing the code is kept and the
                    // message stays empty; if Code is missing it stays "" and the reply is treated
                    // as a failure.
                    code = response.getString("Code");
                    msg = response.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (code.equals("200")) {
                    ArrayList<WorkMark> marks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                    Log.e(TAG, "target-->>workMarks.size() = " + marks.size());
                    // An empty result keeps the previous workMarks and adapter contents and only
                    // shows a failure toast with the server message.
                    if (marks.size() > 0) {
                        workMarks = marks;
                        KeyboardUtils.hideKeyboard(resultList);
                        adapter.setWorkMarks(workMarks);
                        Log.i(TAG, "onResponse: showRecyclerView");
                    } else {
                        Toast.makeText(CorpSearchActivity.this, "请求失败," + msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CorpSearchActivity.this, "请求失败:" + msg, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (destroyed) return;
                progressDialog.dismiss();
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(CorpSearchActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 设置超时时间
        int socketTimeout = 60000;
        // The first attempt may wait 60000 ms, with Volley's default retry count and backoff
        // multiplier applied to later attempts.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        RequestQueueManager.getInstance().addToRequestQueue(jsonRequest);
    }

}
