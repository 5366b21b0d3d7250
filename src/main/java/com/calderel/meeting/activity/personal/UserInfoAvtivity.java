/*
 * Shows the logged-in user's profile and handles logout. onCreate takes the user from
 * SessionManager and, when one exists, sends the stored phone and password to the login endpoint
 * again. A code of 200 replaces the user with the parsed response, fills the text views and saves
 * the user back to the session. Logout, after confirmation, posts the user ID in a background task
 * and clears the session. It then caches the chat account's name and avatar path before logging
 * that account out, cancels notifications, frees the image cache and finishes with result code 50.
 */
package com.calderel.meeting.activity.personal;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.HttpUtils;

import io.jchat.android.tools.FileHelper;
import io.jchat.android.tools.NativeImageLoader;
import io.jchat.android.tools.SharePreferenceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人账户信息
 *
 * */
public class UserInfoAvtivity extends BaseAppCompatActivity {
    @Bind(R.id.ll_pro_and_power)
    LinearLayout llProAndPower;

    private Toolbar toolbar;

    private TextView userNameView;
    private TextView cellphoneView;
    private TextView corpKindView;
    private TextView corpNameView;
    private TextView jobNameView;
    private TextView areaNameView;
    private TextView organizationView;
    private TextView companyLabelView;   // ‘部门’、‘公司’
    @Bind(R.id.tv_responsibility)
    TextView tvResponsibility;

    private Button logoutButton;

    /**
     * User shown on screen: it starts as the session copy and is replaced by each successful
     * fetch. LogoutTask still reads its ID after the session is cleared, because this field itself
     * is never reset.
     */
    private User currentUser;
    /**
     * Last user parsed from a 200 response; the same object is also written to the session.
     */
    private User fetchedUser;
    private LinearLayout companyInfoLayout;     // 公司字段布局
    private LinearLayout companyInfoLayout2;     // 公司字段布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        currentUser = SessionManager.getInstance().getUser();

        initViews();
        // Without a session user no request is sent, and the views keep whatever the layout gives
        // them.
        if (currentUser != null) {
            Log.e("UserInfo-->" ,currentUser.toString());
            fetchUserInfo();    // 获取用户信息，并绑定显示
        }
    }

    /**
     * Finds every view before any fetch can reach bindUserInfo, which writes to them; the project
     * row opens UserProjectActivity.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        // 部门/公司信息
        companyInfoLayout = (LinearLayout) findViewById(R.id.ll_company_info);
        companyLabelView = (TextView) findViewById(R.id.tv_company_lable);

        // 公司信息
        companyInfoLayout2 = (LinearLayout) findViewById(R.id.ll_company_info2);

        userNameView = (TextView) findViewById(R.id.tv_user_name);
        cellphoneView = (TextView) findViewById(R.id.tv_users_cellphonenum);
        corpKindView = (TextView) findViewById(R.id.tv_corpkind);
        corpNameView = (TextView) findViewById(R.id.tv_corpname);
        jobNameView = (TextView) findViewById(R.id.tv_jobname);
        areaNameView = (TextView) findViewById(R.id.tv_areaname);
        organizationView = (TextView) findViewById(R.id.tv_orgnization);
        // 注销
        logoutButton = (Button) findViewById(R.id.btn_cancel_login);

        // 项目和权限管理
        llProAndPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoAvtivity.this ,UserProjectActivity.class);
                startActivity(intent);
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoAvtivity.this, R.style.NobackDialog);
                builder.setTitle("确定退出?");
                // LogoutTask starts first and reads currentUser.ID from this activity's field
                // rather than from the session, so clearing the session right after does not
                // change the request; the task's reply is only logged. setResult comes before
                // finish so the caller receives 50.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new LogoutTask().execute();

                        SessionManager.getInstance().clearUser();
                        SessionManager.getInstance().setLoggedIn(false);

                        logout();
                        setResult(50);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * saveCachedUserInfo reads JMessageClient.getMyInfo before it calls JMessageClient.logout, so
     * the cached name and avatar come from the account being closed. Notifications and the image
     * cache are cleared afterwards.
     */
    public void logout() {
        saveCachedUserInfo();
        cancelNotifications();
        // 释放ImageLoader的缓存
        NativeImageLoader.getInstance().releaseCache();
    }

    public void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * The avatar path comes from the chat account's avatar file when that is a regular file,
     * otherwise from FileHelper's per-user path, and the fallback path is cached even if no file
     * exists there. When getMyInfo returns null, nothing is cached and JMessageClient.logout is
     * not called.
     */
    public void saveCachedUserInfo() {
        Intent intent = new Intent();
        UserInfo info = JMessageClient.getMyInfo();
        if (info != null) {
            intent.putExtra("userName", info.getUserName());

            File avatarFile = info.getAvatarFile();
            if (avatarFile != null && avatarFile.isFile()) {
                intent.putExtra("avatarFilePath", avatarFile.getAbsolutePath());
            } else {
                String path = FileHelper.getUserAvatarPath(info.getUserName());
                avatarFile = new File(path);
                if (avatarFile.exists()) {
                    intent.putExtra("avatarFilePath", avatarFile.getAbsolutePath());
                }
            }
            SharePreferenceManager.setCachedUsername(info.getUserName());
            SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
            JMessageClient.logout();

        } else {
            Log.d("UserInfo-->", "user info is null!");
        }
    }

    /**
     * 获取用户信息
     **/
    private void fetchUserInfo() {
        // The body carries the stored phone number and password; a JSONException leaves the object
        // partly filled and the request is still sent.
        final JSONObject jobj = new JSONObject();
        try {
            jobj.put("UserPhone", currentUser.Users_CellPhoneNum);
            jobj.put("UserPassWord", currentUser.Users_PassWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10/api/Login.ashx/", jobj,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleLoginResponse((JSONObject) response);
                    }

                    public void handleLoginResponse(JSONObject response) {
                        Log.e("UserInfo-->", "login response received");
                        // With these empty defaults, a response without code throws before msg is
                        // read, so it falls to the else branch and toasts an empty message; a 200
                        // response without msg still succeeds.
                        String code = "";
                        String msg = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the string '200' counts as success. The whole response text is then
                        // parsed into a User that must be non-null, since toString and
                        // bindUserInfo use it directly.
                        if (code.equals("200")) {
                            // 解析用户数据
                            fetchedUser = JsonParser.parseRegisteredUser(response.toString());  // 返回User对象
                            Log.e("currentUser" , fetchedUser.toString());
                            // Assigned before bindUserInfo because bindUserInfo reads currentUser,
                            // not fetchedUser.
                            currentUser = fetchedUser;
                            bindUserInfo();
                            // 获取成功，更新Session中的用户
                            SessionManager.getInstance().saveUser(fetchedUser);
                        } else {
                            Toast.makeText(UserInfoAvtivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("UserInfo-->", "Error: " + error.getMessage());
                ToastUtil.show(UserInfoAvtivity.this, "网络错误");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body so the server reads the posted JSONObject as JSON.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 60-second first timeout with one retry; with a backoff multiplier of 1.0, Volley
        // raises the retry timeout to 60 + 60 × 1.0 = 120 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // 添加到请求队列
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }

    /**
     * 绑定个人信息
     **/
    private void bindUserInfo() {
        // Reads only currentUser, so it must follow the assignment in the response handler; Volley
        // delivers responses on the main thread, where view updates are allowed. Users_Kind must
        // be non-null. Kind '1' relabels the field as department and hides both company sections,
        // and any other value labels it company and shows them.
        userNameView.setText(currentUser.Users_PersonName);
        cellphoneView.setText(currentUser.Users_CellPhoneNum);
        corpKindView.setText(currentUser.Users_CorpKindName);
        corpNameView.setText(currentUser.Users_CorpName);
        jobNameView.setText(currentUser.Users_JobName);
        areaNameView.setText(currentUser.Users_AreaName);
        organizationView.setText(currentUser.Users_Organization);

        // 根据用户类型显示或隐藏公司信息区
        if (currentUser.Users_Kind.equals("1")) {
            companyLabelView.setText("部门");
            companyInfoLayout.setVisibility(View.GONE);
            companyInfoLayout2.setVisibility(View.GONE);
        } else {
            companyLabelView.setText("公司");
            companyInfoLayout.setVisibility(View.VISIBLE);
            companyInfoLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user ID off the main thread and only logs the server's reply. It may finish after
     * the activity has closed, and as an inner class it keeps a reference to the activity to reach
     * currentUser.
     */
    class LogoutTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            Map<String, String> postMap = new HashMap<>();
            postMap.put("UserID", currentUser.ID);
            String result = HttpUtils.postMap("http://203.0.113.10/api/Logout.ashx", postMap);
            return result;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            Log.e("UserInfo-->","退出状态 :" + str);
        }

    }

}
