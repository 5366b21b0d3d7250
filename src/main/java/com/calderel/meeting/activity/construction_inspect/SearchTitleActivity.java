/*
 * Lets the user search for projects on the server and returns the one they tap to the calling
 * activity. The intent's "type" extra picks the form: absent or "setupSearchAddr" shows the name
 * field, and any other value shows the company field. Both forms call searchProjects, which posts
 * only the criteria that are filled in. Results are stored in workMarks and given to the adapter.
 * A tap reads the same list by position, packs that project's fields into the result Intent under
 * the keys callers such as NewTaskActivity read, and finishes.
 */
package com.calderel.meeting.activity.construction_inspect;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.adapter.WorkMarkAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.WorkMark;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.RequestQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 名称、地址检索
 */

public class SearchTitleActivity extends BaseAppCompatActivity {

    EditText nameEdit;
    EditText addrEdit;
    EditText companyEdit;
    Button searchButton;
    Toolbar toolbar;
    RecyclerView resultList;
    LinearLayout searchAddrLayout;
    private WorkMarkAdapter workMarkAdapter;
    ProgressDialog progressDialog;

    /**
     * Replaced by each 200 response. The item click indexes into it, so it must stay the list the
     * adapter was last given.
     */
    private ArrayList<WorkMark> workMarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_title);
        initViews();
        String flag = getIntent().getStringExtra("type");
        if (flag == null || flag.equals("setupSearchAddr")) {
            setupNameAddressSearch();
        } else {
            setupCompanySearch();
        }
    }

    private void initViews() {
        searchAddrLayout = (LinearLayout) findViewById(R.id.ll_search_addr);
        nameEdit = (EditText) findViewById(R.id.et_pro_name);
        addrEdit = (EditText) findViewById(R.id.et_pro_addr);
        companyEdit = (EditText) findViewById(R.id.et_pro_company);
        searchButton = (Button) findViewById(R.id.btn_search_mark);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar skips the title and setupToolbar.
        if (toolbar != null) {
            toolbar.setTitle("信息检索");
            setupToolbar(toolbar);
        }
        // Built once and reused: each search shows it, and both response listeners dismiss it.
        progressDialog = new ProgressDialog(this, R.style.MyDialogStyle);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("正在搜索...");


        resultList = (RecyclerView) findViewById(R.id.rv_task_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setItemAnimator(new DefaultItemAnimator());
        workMarkAdapter = new WorkMarkAdapter();
        workMarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkMark workMark = workMarks.get(position);
                // LatLng takes latitude first, so PointY is parsed as latitude and PointX as
                // longitude. Both strings must parse as doubles, or parseDouble throws.
                LatLng latLng = new LatLng(Double.parseDouble(workMark.PointY), Double.parseDouble(workMark.PointX));

                Intent intent = new Intent();
                intent.putExtra("LatLng", latLng);
                // The whole WorkMark travels as a Parcelable inside the Bundle stored under "b".
                Bundle b = new Bundle();
                b.putParcelable("WorkMark", workMark);
                intent.putExtra("b", b);
                // 选择工程的调用方（新建任务、进度、监理、违法工程）读取的结果
                intent.putExtra("ProName", workMark.PrjName);
                intent.putExtra("address", workMark.PrjAddress);
                intent.putExtra("keyGUid", workMark.KeyGUID);
                intent.putExtra("PrjNum", workMark.PrjNum);
                // The coordinates are also sent as plain doubles, "longitude" and "ProPointY"
                // (latitude). "position" repeats the address.
                intent.putExtra("longitude", latLng.longitude);
                intent.putExtra("ProPointY", latLng.latitude);
                intent.putExtra("position", workMark.PrjAddress);
                // RESULT_OK with this Intent is what NewTaskActivity's request code 65 branch
                // receives.
                setResult(RESULT_OK, intent);
                SearchTitleActivity.this.finish();
            }
        });
        resultList.setAdapter(workMarkAdapter);

    }

    private void setupNameAddressSearch() {
        searchAddrLayout.setVisibility(View.VISIBLE);
        nameEdit.setVisibility(View.VISIBLE);
        // addrEdit is hidden, yet its text is still passed below. An empty field is dropped by
        // searchProjects.
        addrEdit.setVisibility(View.GONE);
        companyEdit.setVisibility(View.GONE);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("SearchTitleActivity", "onClick: 点击搜索按钮");
                searchProjects(nameEdit.getText().toString(), addrEdit.getText().toString(), null);
            }
        });
    }


    private void setupCompanySearch() {
        searchAddrLayout.setVisibility(View.VISIBLE);
        companyEdit.setVisibility(View.VISIBLE);
        addrEdit.setVisibility(View.GONE);
        nameEdit.setVisibility(View.GONE);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and address are passed as null, so only BuildCorpName can reach the body.
                searchProjects(null, null, companyEdit.getText().toString());
            }
        });

    }
    /**
     * @param title   标题
     * @param address 地址
     */
    private void searchProjects(String title, String address ,String company) {
        progressDialog.show();
        JSONObject params = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so only filled criteria become keys. A
            // search with every field empty posts {}.
            if (!TextUtils.isEmpty(title)) {
                params.put("Name", title);
            }
            if (!TextUtils.isEmpty(address)) {
                params.put("Address", address);
            }
            if (!TextUtils.isEmpty(company)) {
                params.put("BuildCorpName", company);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("SearchTitleActivity", params.toString());
        // 1 = POST
        JsonObjectRequest request = new JsonObjectRequest(1, "http://203.0.113.10/app/Work/GetProjectByNameAndAddress.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();

                        Log.e("SearchTitleActivity", response.toString());

                        String code = "";
                        String msg = "";
                        try {
                            // This endpoint uses capitalized "Code" and "Msg" keys. If they are
                            // missing, both stay empty and the else branch toasts "请求失败:" with
                            // nothing after it.
                            code = response.getString("Code");
                            msg = response.getString("Msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code.equals("200")) {
                            workMarks = (ArrayList<WorkMark>) JsonParser.parseWorkMarks(response.toString());
                            Log.e("SearchTitleActivity", "target-->>workMarks.size() = " + workMarks.size());
                            // A non-empty list hides the keyboard and fills the list. An empty
                            // list still goes to the adapter, which clears the old results, and a
                            // toast is shown.
                            if (workMarks.size() > 0) {

                                KeyboardUtils.hideKeyboard(resultList);
                                workMarkAdapter.setWorkMarks(workMarks);
                                Log.i("SearchTitleActivity", "onResponse: showRecyclerView");

                            } else {
                                workMarkAdapter.setWorkMarks(workMarks);
                                Toast.makeText(SearchTitleActivity.this, "请求失败," + msg, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(SearchTitleActivity.this, "请求失败:" + msg, Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

                VolleyLog.e("SearchTitleActivity", "Error: " + error.getMessage());
                Toast.makeText(SearchTitleActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Same policy as NewTaskActivity: 60 seconds, then one retry at a doubled 120-second
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));

        RequestQueueManager.getInstance().addRequest(request);

    }


}
