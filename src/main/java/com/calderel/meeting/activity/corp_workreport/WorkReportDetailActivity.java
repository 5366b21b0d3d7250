package com.calderel.meeting.activity.corp_workreport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.ReadUserList;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.bean.WorkRecordList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One work report, opened with the extras "MessageID", "SendUserID" and (from a group) "groupID".
 * The sender's reports are marked read for the current user, then the report is looked up page by
 * page among the sender's reports; "看过N" lists who has read it.
 */
public class WorkReportDetailActivity extends BaseAppCompatActivity {

    private static final String TAG = WorkReportDetailActivity.class.getSimpleName();

    TextView nameView, dateView, contentView, readCountView;
    String messageId;
    String sendUserId;
    String groupId;
    User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        nameView = (TextView) findViewById(R.id.tv_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        contentView = (TextView) findViewById(R.id.tv_content);
        readCountView = (TextView) findViewById(R.id.tv_read_count);

        messageId = getIntent().getStringExtra("MessageID");
        sendUserId = getIntent().getStringExtra("SendUserID");
        // Not passed from UserDetailActivity; "" then asks for the sender's reports in any group.
        groupId = getIntent().getStringExtra("groupID");
        currentUser = SessionManager.getInstance().getUser();

        readCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReadUserListTask().execute();
            }
        });
        new LoadReportTask().execute();
    }

    class LoadReportTask extends AsyncTask<Void, Void, WorkRecordList.ResultBean> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(WorkReportDetailActivity.this, null, "正在加载...", true, false);
        }

        @Override
        protected WorkRecordList.ResultBean doInBackground(Void... params) {
            HashMap<String, String> readMap = new HashMap<>();
            readMap.put("GroupID", "0");
            readMap.put("MessageSenderID", sendUserId);
            readMap.put("ReadUserID", currentUser.ID);
            HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/DayWork/UpdateDayWorkReaded.ashx", readMap, TAG);

            Gson gson = new Gson();
            for (int pageNum = 0; ; pageNum++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("GroupID", groupId == null ? "" : groupId);
                map.put("UserID", sendUserId);
                map.put("PageSize", "10");
                map.put("PageNum", pageNum + "");
                WorkRecordList page = gson.fromJson(HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/DayWork/GetDayWorkList.ashx", map, TAG), WorkRecordList.class);
                if (page == null || page.getResult() == null || page.getResult().size() == 0) {
                    return null;
                }
                for (WorkRecordList.ResultBean record : page.getResult()) {
                    if ((record.getMessageID() + "").equals(messageId)) {
                        return record;
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(WorkRecordList.ResultBean record) {
            progressDialog.dismiss();
            if (record == null) {
                ToastUtil.show(WorkReportDetailActivity.this, "无法获取指定汇报");
                return;
            }
            nameView.setText(record.getSendUserName());
            dateView.setText(record.getSendDate());
            contentView.setText(record.getContent());
            readCountView.setText("看过" + record.getReadCount());
        }
    }

    class ReadUserListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("MessageID", messageId);
            return HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/DayWork/GetReadUserList.ashx", map, TAG);
        }

        @Override
        protected void onPostExecute(String json) {
            Log.i(TAG, "ReadUserList: " + json);
            ReadUserList list;
            try {
                list = new Gson().fromJson(json, ReadUserList.class);
            } catch (JsonParseException e) {
                list = null;
            }
            if (list == null || list.getResult() == null || list.getResult().size() == 0) {
                ToastUtil.show(WorkReportDetailActivity.this, R.string.work_report_without_seen);
                return;
            }
            list.setResult(new ArrayList<ReadUserList.ResultBean>(new HashSet<ReadUserList.ResultBean>(list.getResult())));
            String[] users = new String[list.getResult().size()];
            for (int i = 0; i < list.getResult().size(); i++) {
                users[i] = list.getResult().get(i).getPersonName();
            }
            new AlertDialog.Builder(WorkReportDetailActivity.this, R.style.MyDialogStyle)
                    .setTitle("看过的人").setItems(users, null).show();
        }
    }
}
