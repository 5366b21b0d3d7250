package com.calderel.meeting.activity.construction_inspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CorpInspectionBean;
import com.calderel.meeting.util.RequestQueueManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业检查详情：检查组与检查内容的填写和提交，取证照片在 ReportEvidenceActivity 中添加（PicType "2"）。
 * extras: TaskID, Addr, Title, GroupName（新建时才有）
 */
public class CorpInspectionActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private String taskId;
    private String title;
    private TextView timeText;
    private EditText groupNameEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_inspection);
        taskId = getIntent().getStringExtra("TaskID");
        title = getIntent().getStringExtra("Title");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ((TextView) findViewById(R.id.tv_task_site_name)).setText(title);
        ((TextView) findViewById(R.id.tv_Task_SiteAdd)).setText(getIntent().getStringExtra("Addr"));
        timeText = (TextView) findViewById(R.id.tv_task_time);
        groupNameEdit = (EditText) findViewById(R.id.et_checker_name);
        contentEdit = (EditText) findViewById(R.id.et_task_detail);
        groupNameEdit.setText(getIntent().getStringExtra("GroupName"));
        Button evidenceButton = (Button) findViewById(R.id.btn_evidence);
        Button submitButton = (Button) findViewById(R.id.change_submit);
        evidenceButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loadTaskDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evidence:
                Intent intent = new Intent(this, ReportEvidenceActivity.class);
                intent.putExtra("taskID", taskId);
                intent.putExtra("PicType", "2");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.change_submit:
                if (TextUtils.isEmpty(groupNameEdit.getText().toString().trim()) || TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    showToast("有项目尚未填写");
                } else {
                    submitTask();
                }
                break;
        }
    }

    private void loadTaskDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("TaskID", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("http://203.0.113.10/flyapp/Work/GetTaskDetail.ashx", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("CorpInspectionActivity", response.toString());
                CorpInspectionBean bean = new Gson().fromJson(response.toString(), CorpInspectionBean.class);
                if ("200".equals(bean.getCode()) && bean.getDetails() != null) {
                    CorpInspectionBean.DetailsBean details = bean.getDetails();
                    timeText.setText(details.getTask_DateTime());
                    if (TextUtils.isEmpty(groupNameEdit.getText()) && details.getTask_GroupName() != null) {
                        groupNameEdit.setText(details.getTask_GroupName().toString());
                    }
                    contentEdit.setText(details.getTask_SiteWorkContent());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private void submitTask() {
        JSONObject object = new JSONObject();
        try {
            object.put("TaskID", taskId);
            object.put("SiteName", contentEdit.getText().toString());
            object.put("GroupName", groupNameEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("http://203.0.113.10/flyapp/Work/ChangeAddTask.ashx", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                showToast(response.optString("msg"));
                if ("200".equals(response.optString("code"))) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void post(String url, JSONObject params, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToastByResId(R.string.err_network);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        RequestQueueManager.getRequestQueue().add(request);
    }
}
