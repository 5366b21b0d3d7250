/*
 * Builds a form for creating a site task and posts it to the server. The user picks a site in
 * SearchTitleActivity (request code 65). The returned name, address, LatLng, project key and
 * project number are stored in fields; then the site fields are filled, the old bid choice is
 * cleared, a ServerDateTask fills the date, and the project's bid sections are fetched.
 * requestData fetches bid sections and group users, and onDataLoaded turns them into the arrays
 * behind a single-choice bid dialog and a multi-choice user dialog. submitTask reads all of this
 * shared state, and on success opens TaskDetailActivity and finishes.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidInfo;
import com.calderel.meeting.bean.GroupUser;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves the title field, the bid field, the member grid and the submit button;
 * onClick dispatches on the view id.
 */
public class NewTaskActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Index into bidNames and bidKeys. resetSelection sets it back to 0, so after each new site
     * the bid dialog preselects the first entry.
     */
    private int selectedBidIndex;
    private TextView titleView;
    private TextView localView;
    private TextView dateView;
    /**
     * Set by ServerDateTask from the server's ServerDate field, or from the device date when that
     * fails. submitTask sends it as CreateDate.
     */
    private String serverDate;
    private Button submitBtn;
    /**
     * bidNames and bidKeys are parallel arrays rebuilt in onDataLoaded, so index i of each refers
     * to the same bid section.
     */
    private String[] bidNames;
    private TextView bidTypeView;
    private String[] userNames;
    private String[] bidKeys;
    private boolean[] bidChecked;
    /**
     * Backs the user dialog. The dialog writes each check back here, so choices carry over between
     * openings until the next group-user fetch rebuilds the array.
     */
    private boolean[] userChecked;
    /**
     * Tags passed to requestData and onDataLoaded. They choose the endpoint, the parameter name
     * and which list the response fills.
     */
    private int requestTypeBid = 1;
    private int requestTypeGroupUser = 2;
    /**
     * Stays null until a 200 bid response arrives. onClick takes null as the signal to fetch
     * rather than to show the dialog.
     */
    private List<BidInfo.ResultlistBean> bidList;
    private List<GroupUser.ResultlistBean> groupUserList;
    private GridLayout userTypeLayout;
    private LinearLayout bdInfoLayout;
    private User currentUser;
    /**
     * Shared by both kinds of requestData call and assigned just before each request is built.
     */
    private String requestUrl;
    private AlertDialog loadingDialog;
    private Toolbar toolbar;
    private String projectNum;
    private String bidKeyGuid;
    private String projectKeyGuid;
    private String taskId;
    private String siteAddress;
    /**
     * Taken from the search result. submitTask sends its longitude as pointX and its latitude as
     * pointY.
     */
    private LatLng location;
    /**
     * Holds the confirmed user names, each followed by a comma. selectedBidNames holds the one
     * chosen bid name.
     */
    private StringBuffer selectedGroupNames = new StringBuffer();
    private StringBuffer selectedBidNames = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        currentUser = SessionManager.getInstance().getUser();
        initLoadingDialog();
        // initViews assigns toolbar, so it must run before the two toolbar calls below.
        initViews();
        toolbar.setTitle("");
        setupToolbar(toolbar);
    }

    private void initLoadingDialog() {
        // Built here but never shown by this method. The requestData callbacks dismiss it.
        loadingDialog = new AlertDialog.Builder(NewTaskActivity.this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View layout = View.inflate(this.getBaseContext(), R.layout.fragment_loading, null);
        loadingDialog.setView(layout);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.et_task_title);
        localView = (TextView) findViewById(R.id.et_task_local);
        dateView = (TextView) findViewById(R.id.tv_task_date);
        bidTypeView = (TextView) findViewById(R.id.tv_sgb_type);
        userTypeLayout = (GridLayout) findViewById(R.id.ll_user_type);
        bdInfoLayout = (LinearLayout) findViewById(R.id.ll_bd_info);
        submitBtn = (Button) findViewById(R.id.change_submit);
        titleView.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        bidTypeView.setOnClickListener(this);
        userTypeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_submit:
                // Only the title, location and date texts gate submission; if any is empty, a
                // toast is shown and nothing is sent. The date is filled only by ServerDateTask,
                // so submitting becomes possible only after a site was picked and that task has
                // finished.
                if (titleView.getText().toString().isEmpty() || localView.getText().toString().isEmpty()
                        || dateView.getText().toString().isEmpty() || dateView.getText().toString().isEmpty()
                        || selectedBidNames == null) {
                    Toast.makeText(NewTaskActivity.this, "请完善信息", Toast.LENGTH_SHORT).show();
                } else {
                    submitTask();
                }
                break;
            case R.id.et_task_title:
                // Request code 65 is the code onActivityResult routes to onTitleSelected.
                startActivityForResult(new Intent(NewTaskActivity.this, SearchTitleActivity.class), 65);
                break;
            case R.id.tv_sgb_type:
                // Bid sections belong to a project, so taps do nothing until a site has supplied
                // projectNum. A fetch started here only fills the arrays, because onDataLoaded
                // does not open the bid dialog; the dialog appears on the next tap.
                if (!TextUtils.isEmpty(projectNum)) {
                    if (bidList == null) {
                        requestData(requestTypeBid, projectNum);
                    } else {
                        showBidDialog();
                    }
                }

                break;
            case R.id.ll_user_type:
                Log.e("NewTaskActivity", "ll_user_type on click ");
                // Unlike bids, a group-user fetch ends in onDataLoaded opening the dialog, so a
                // single tap both loads and shows.
                if (groupUserList == null) {
                    Log.e("NewTaskActivity", "requestFor on click ");
                    requestData(requestTypeGroupUser, currentUser.ID);
                } else {
                    Log.e("NewTaskActivity", "showSelectGroupUserDilaog on click ");
                    showUserDialog();
                }
                break;
        }
    }

    private void navigateToTaskDetail(String taskId, String s) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("Con_TaskID", taskId);
        intent.putExtra("title", s);
        startActivityForResult(intent, 153);
        Log.e("NewTaskActivity", "navigateToTaskDetail sucess");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted. A search closed without a pick delivers a null Intent,
        // which onTitleSelected ignores.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 65:
               onTitleSelected(data);
                break;
        }
    }

    private void onTitleSelected(Intent intent) {
        if (intent != null) {

            // These extra keys match those SearchTitleActivity puts into its result. The fields
            // are assigned before the check below, so they are overwritten even when the form is
            // not refilled.
            String s = intent.getStringExtra("ProName");
            location = intent.getParcelableExtra("LatLng");
            siteAddress = intent.getStringExtra("address");
            projectKeyGuid = intent.getStringExtra("keyGUid");
            projectNum = intent.getStringExtra("PrjNum");

            Log.e("NewTaskActivity", "LatLng-->" + location + "--title-" + s);
            // 选中任务时自动获取施工本数据
            if (!TextUtils.isEmpty(s) && location != null){
                // The selection is reset before the new bid list arrives, so selectedBidIndex 0
                // stays in range for the rebuilt arrays.
                fillSiteInfo(s, location, siteAddress);
                requestData(requestTypeBid, projectNum);
            }
        }
    }

    private void fillSiteInfo(String s, LatLng location, String add) {
        titleView.setText(s);
        localView.setText(add);
        resetSelection();
        // Runs on the thread-pool executor rather than the default serial one, so the fetch does
        // not wait behind other AsyncTasks.
        new ServerDateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * 请求标段或工作组人员信息
     */
    private void requestData(final int type, String data) {
        // type picks both endpoint and body: requestTypeBid posts {"PrjNum": data}, and
        // requestTypeGroupUser posts {"UserID": data}.
        JSONObject params = new JSONObject();
        try {
            if (type == requestTypeBid) {
                requestUrl = "http://203.0.113.10/app/work/GetSGBList.ashx";
                params.put("PrjNum", data);
            } else if (type == requestTypeGroupUser) {
                requestUrl = "http://203.0.113.10/app/work/GetGroupUser.ashx";
                params.put("UserID", data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("NewTaskActivity", "16843169" + params.toString());
        // 1 = POST
        JsonObjectRequest request = new JsonObjectRequest(1, requestUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("NewTaskActivity", response.toString());
                        String msg = "";
                        String code = "";

                        try {
                            // If "code" is missing, both strings stay empty and the else branch
                            // toasts an empty message. If only "msg" is missing, msg stays empty.
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (code.equals("200")) {
                            if (type == requestTypeBid) {
                                // A 200 with a null or empty list hides the bid row and skips
                                // onDataLoaded, so the arrays from any earlier project are not
                                // rebuilt.
                                bidList = JsonParser.parseBidInfo(response.toString()).resultlist;
                                if (bidList != null && !bidList.isEmpty()) {
                                    bdInfoLayout.setVisibility(View.VISIBLE);
                                    onDataLoaded(type);
                                } else {
                                    bdInfoLayout.setVisibility(View.GONE);
                                }
                            } else if (type == requestTypeGroupUser) {
                                // Each 200 rebuilds userNames and resets userChecked in
                                // onDataLoaded, which drops the checks made before this fetch.
                                groupUserList = JsonParser.parseGroupUser(response.toString()).resultlist;
                                Log.e("NewTaskActivity", "GroupUser" + groupUserList.toString());

                                onDataLoaded(type);

                            }
                        } else {
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Runs for both the 200 and the non-200 branches.
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("NewTaskActivity", "Error: " + error.getMessage());
                ToastUtil.show(getBaseContext(), "网络错误");
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 60-second timeout and one retry. A multiplier of 1.0 doubles the retry's timeout to 120
        // seconds, so about three minutes can pass before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));

        // Volley delivers both listeners on the main thread, which is why they update views
        // directly.
        RequestQueueManager.getInstance().addRequest(request);
    }


    /**
     * 非全选的标段选择提示框
     */
    private void showBidDialog() {
        // With no sections, no dialog opens at all.
        if (bidList == null || bidList.size() == 0) {
            return;
        }
        Log.i("NewTaskActivity", "showSelectSGBDialog: " + bidList.toString());
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewTaskActivity.this, R.style.MyDialogStyle);
        // selectedBidIndex is both the preselected item and the live choice. Cancelling after
        // moving the radio keeps the new index, while the view, bidKeyGuid and selectedBidNames
        // change only on the positive button.
        builder.setSingleChoiceItems(bidNames, selectedBidIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedBidIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which2) {
                Log.i("NewTaskActivity", "which--> " + selectedBidIndex);
                Log.i("NewTaskActivity", "BidNameArray--> " + bidNames[selectedBidIndex]);
                // 分段类型只能以单选显示到UI
                bidTypeView.setText(bidNames[selectedBidIndex]);
                // These two values are what submitTask sends as BKeyGuid and BidName.
                bidKeyGuid = bidKeys[selectedBidIndex];
                selectedBidNames = new StringBuffer(bidNames[selectedBidIndex]);
            }
        });

        builder.setNegativeButton("取消", null);

        builder.show();
    }


    /**
     * 数据加载完毕回调
     *
     * @param type 哪一个数据：分段信息以及工作人员
     */
    private void onDataLoaded( int type) {
        // With three bid sections, bidNames gets their three BidName values and bidKeys the three
        // matching BKeyGuid values, in list order.
        if (type == requestTypeBid) {
            bidNames = new String[bidList.size()];
            bidKeys = new String[bidList.size()];
            bidChecked = new boolean[bidList.size()];
            for (int i = 0; i < bidList.size(); i++) {
                bidNames[i] = bidList.get(i).BidName;
                bidKeys[i] = bidList.get(i).BKeyGuid;
                bidChecked[i] = false;
            }

        } else if (type == requestTypeGroupUser) {
            userNames = new String[groupUserList.size()];
            userChecked = new boolean[groupUserList.size()];
            for (int i = 0; i < groupUserList.size(); i++) {
                userNames[i] = groupUserList.get(i).UserName;
                userChecked[i] = false;
            }
            // 显示用户选择框
            showUserDialog();

        }

    }

    /**
     * On confirm, the grid's children are replaced by one gray TextView per checked user, and
     * selectedGroupNames is rebuilt to match. The dialog has no cancel button; dismissing it keeps
     * the checks in userChecked but leaves the grid as it was.
     */
    private void showUserDialog() {
        if (groupUserList == null || groupUserList.size() == 0) {
            showMessage("暂无数据");
            return;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewTaskActivity.this, R.style.MyDialogStyle);
        // userChecked gives the initial checks, and the listener keeps it current as boxes are
        // toggled.
        builder.setMultiChoiceItems(userNames, userChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                userChecked[i] = b;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 移除原来的子view
                userTypeLayout.removeAllViews();
                // Rebuilt on each confirm. With users A and B checked it becomes "A,B," with a
                // trailing comma, which submitTask sends as GroupName.
                selectedGroupNames = new StringBuffer();
                for (int j = 0; j < userNames.length; j++) {
                    if (userChecked[j]) {
                        TextView v = new TextView(getBaseContext());
                        v.setTextColor(getResources().getColor(R.color.text_color_gray));

                        v.setPadding(5, 5, 5, 5);
                        v.setText(userNames[j]);
                        selectedGroupNames.append(userNames[j]).append(",");
                        userTypeLayout.addView(v);
                    }
                }
            }
        });
        builder.show();

    }

    private void submitTask() {
        JSONObject params = new JSONObject();
        try {
            params.put("UserID", currentUser.ID);
            params.put("SiteName", titleView.getText().toString());
            params.put("SiteAdd", siteAddress);
            // CreateDate uses the server date from ServerDateTask. UpdateDate is the device date
            // passed through DateUtils2.offsetDate with offset 1.
            String current = DateUtils2.getCurrentDate();
            params.put("CreateDate", serverDate);
            params.put("UpdateDate", DateUtils2.offsetDate(current, 1));
            Log.e("NewTaskActivity", "CreateDate:" + current + ",UpdateDate:" + DateUtils2.offsetDate(current, 1));
            params.put("BKeyGuid", bidKeyGuid);
            params.put("BidName", selectedBidNames.toString());
            params.put("GroupName", selectedGroupNames.toString());
            params.put("SiteWorkContent", "");
            // pointX is longitude and pointY latitude. This matches SearchTitleActivity, which
            // builds the LatLng from PointY as latitude and PointX as longitude.
            params.put("pointX", location.longitude);
            params.put("pointY", location.latitude);
            // The project key returned by the search, not the bid key sent above.
            params.put("KeyGuid", projectKeyGuid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("NewTaskActivity", params.toString());
        // 1 = POST
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(1, "http://203.0.113.10/app/Work/AddTask.ashx", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("NewTaskActivity", response.toString());

                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {

                            // On 200 the new task id is parsed from the response and the detail
                            // screen opens. finish() then takes this form off the back stack.
                            taskId = JsonParser.parseTaskId(response.toString());
                            String s = titleView.getText().toString();
                            navigateToTaskDetail(taskId, s);
                            finish();
                        } else {
                            Toast.makeText(NewTaskActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the form keeps its values, so the user can submit again.
                Toast.makeText(NewTaskActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));

        RequestQueueManager.getInstance().addRequest(jsonObjReq);
    }

    // 重置选择
    private void resetSelection() {
        // Clears the bid choice so nothing from the previous project is submitted.
        bidTypeView.setText(null);
        bidKeyGuid = "";
        selectedBidNames = new StringBuffer();
        selectedBidIndex = 0;
    }

    /**
     * Fetches the server date off the main thread with HttpUtils.postMap while a non-cancelable
     * progress dialog is shown. Both outcomes in onPostExecute fill dateView, which the submit
     * check needs.
     */
    class ServerDateTask extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NewTaskActivity.this, R.style.MyDialogStyle);
            progressDialog.setTitle("正在获取网络时间...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... p) {
            HashMap<String, String> params = new HashMap<>();
            // The body is the single form field ServerDate=get.
            params.put("ServerDate", "get");
            String result = HttpUtils.postMap("http://203.0.113.10/app/ServerDate/GetServerDate.ashx", params);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("NewTaskActivity", "服务器时间 " + result);
            JSONObject json_result = null;
            try {
                // Text that is not JSON, a missing key, or a code other than 200 all end in the
                // catch, which falls back to the device date. The non-200 case shows the server's
                // msg and then throws to reach the same fallback.
                json_result = new JSONObject(result);
                String code = json_result.getString("code");
                if (!code.equals("200")) {
                    ToastUtil.show(NewTaskActivity.this, json_result.getString("msg"));
                    throw new JSONException(json_result.getString("msg"));
                }
                serverDate = json_result.getString("ServerDate");
                dateView.setText(serverDate);
            } catch (JSONException e) {
                e.printStackTrace();
                serverDate = DateUtils2.getCurrentDate();
                dateView.setText(serverDate);
            }
            // Runs after either path, so the dialog never stays up after a JSON failure.
            progressDialog.dismiss();
        }
    }
}
