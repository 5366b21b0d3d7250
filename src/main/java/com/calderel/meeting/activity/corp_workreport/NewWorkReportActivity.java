package com.calderel.meeting.activity.corp_workreport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.DayWorkReport;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a work report into the group given by the "groupID" extra and posts it as a DayWorkReport.
 * On "200" the screen closes with RESULT_OK; WorkReportActivity reloads its list on return.
 */
public class NewWorkReportActivity extends BaseAppCompatActivity {

    private static final String TAG = NewWorkReportActivity.class.getSimpleName();

    EditText reportContent;
    private DayWorkReport workReport;
    private User currentUser;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_work_report);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        reportContent = (EditText) findViewById(R.id.report_content);
        currentUser = SessionManager.getInstance().getUser();
        groupId = getIntent().getStringExtra("groupID");
        workReport = new DayWorkReport();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_noticeyy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_submit) {
            if (TextUtils.isEmpty(reportContent.getText().toString())) {
                showToast("请填写内容");
            } else {
                submitReport();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitReport() {
        workReport.C_SendID = currentUser.ID;
        workReport.C_SendName = currentUser.Users_PersonName;
        workReport.C_SendGroupID = groupId;
        workReport.C_Content = reportContent.getText().toString();
        workReport.C_IsSend = "true";
        new SubmitTask().execute();
    }

    class SubmitTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Log.i(TAG, workReport.toString());
            return HttpUtils.postObject("http://203.0.113.10/flyapp/DayWork/AddDayWork.ashx", workReport);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                showToastByResId(R.string.err_network);
                return;
            }
            String code = "";
            String msg = "";
            try {
                JSONObject json = new JSONObject(result);
                code = json.getString("code");
                msg = json.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
                showToastByResId(R.string.err_network);
                return;
            }
            showToast(msg);
            if (code.equals("200")) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
