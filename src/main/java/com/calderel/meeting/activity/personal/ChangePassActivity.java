/*
 * Lets the signed-in user change their password, first on the app server and then on the JMessage
 * IM account, in that order. The submit button and the IME "go" action on the confirm field both
 * call validateInput, which returns true when the input is bad, so a request is sent only when it
 * returns false. A "200" code from the server writes the confirmed password into the session user
 * held in memory, and then updateJMessagePassword runs. Only when the IM update reports code 0 is
 * that user saved through SessionManager and the app sent to the login screen on a cleared task.
 * The user loaded in onCreate is the shared state that carries the new password through these
 * steps.
 */
package com.calderel.meeting.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.StatusBarHelper;

import io.jchat.android.tools.HandleResponseCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class ChangePassActivity extends BaseActivity {

    private EditText passwordEdit, confirmEdit, oldPasswordEdit;  //passwordEdit 第一次输入的密码输入框confirmEdit 确认密码输入框 oldPasswordEdit旧密码输入框
    private Button submitButton; //提交按钮
    /**
     * Both fields are refilled from their edit fields by each validateInput call and hold the raw,
     * untrimmed text.
     */
    private String password, confirmPassword;    //password 第一次输入的密码 confirmPassword 确认密码
    private User user; //用户的user

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        // Every later step reads this user (its ID, password and toString), so the screen expects
        // a signed-in session to exist when it opens.
        user = SessionManager.getInstance().getCurrentUser();
        Log.e("new_pass",user.toString() + "user");
        StatusBarHelper.init(this);
        getTitleBar().setTitle("修改密码");
        initViews();
    }

    public void initViews() {
        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmEdit = (EditText) findViewById(R.id.et_password_confirm);
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        submitButton = (Button) findViewById(R.id.change_submit);

        // 提交事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The negation is needed because validateInput returns true on error, so the
                // keyboard is hidden and the request sent only after every check passes.
                if (!validateInput()) {
                    KeyboardUtils.hideKeyboard(submitButton);
                    requestChangePassword();
                }
            }
        });

        // 监听键盘事件
        confirmEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action, but only IME_ACTION_GO validates
                // and submits.
                KeyboardUtils.hideKeyboard(submitButton);
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (!validateInput()) {
                        requestChangePassword();
                    }
                }
                // Returning true consumes every editor action, including ones other than GO, so
                // the IME gets no default handling from this field.
                return true;
            }
        });
    }

    /**
     * 修改服务器密码
     */
    private void requestChangePassword() {
        // 请求体的json对象
        JSONObject registerInfo = new JSONObject();
        try {
            // The new password comes from the confirm field and is trimmed, while validateInput
            // compared the untrimmed text, so typing "abc123 " in both fields passes the checks
            // and "abc123" is sent.
            registerInfo.put("UserID", user.ID);
            registerInfo.put("OldPassWord", oldPasswordEdit.getText().toString().trim());
            registerInfo.put("NewPassWord", confirmEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 请求
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, "http://203.0.113.10/app/ChangePassWord.ashx/",
                registerInfo,
                new Response.Listener<JSONObject>() {
                    // 响应成功处理返回结果
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ChangePass-->", response.toString());

                        // Both values default to empty strings, so a response without "code" takes
                        // the else branch and shows msg, which may then be empty.
                        String status_code = "", msg="";
                        try {
                            status_code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 更新内存user
                        if (status_code.equals("200")) {
                            // Only the in-memory user changes here; it is persisted later, and
                            // only if the IM password update also succeeds.
                            user.Users_PassWord = confirmEdit.getText().toString().trim();
                            confirmEdit.getText().toString().trim();

                            //修改极光IM密码
                            updateJMessagePassword();
                        } else {
                            Toast.makeText(ChangePassActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // 响应失败处理返回错误信息
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.e("ChangePass-->", "Error: " + error.getMessage());
                        ToastUtil.show(ChangePassActivity.this,"网络错误");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Sets a 60 s timeout with one retry and a backoff multiplier of 1.0, so Volley's
        // DefaultRetryPolicy grows the retry's timeout to 60 + 60 × 1.0 = 120 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));

        // 将请求添加到队列中
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest, "jsonObjReq");
    }

    /**
     * 修改IM密码
     */
    private void updateJMessagePassword() {
        Log.e("currentUser",user.toString());
        // The old IM password is read from the launching intent's "oldPassword" extra, not from
        // the old-password field. The new one is the value that the success branch just stored in
        // user.Users_PassWord, so this must run after that assignment.
        final String oldPassword = getIntent().getStringExtra("oldPassword");
        final String newPassword = user.Users_PassWord.toString().trim();
        JMessageClient.updateUserPassword(oldPassword, newPassword, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.e("ChangePass-->","status~" + i + "-->" + s);
                // Code 0 is success; any other code goes to HandleResponseCode, and the user is
                // then neither saved nor logged out.
                if (i == 0) {
                    // The user is saved only here, after both the server and the IM account
                    // accepted the new password.
                    SessionManager.getInstance().saveUser(user);
                    //修改成功提示
                    Toast.makeText(ChangePassActivity.this, "修改成功,请重新登录", Toast.LENGTH_LONG).show();
                    navigateToLogin();
                    finish();
                } else {
                    HandleResponseCode.onHandle(ChangePassActivity.this, i, false);
                }
            }
        });
    }

    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(ChangePassActivity.this, LoginIndexActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back from the login
        // screen does not return to screens from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * 校验输入的密码(非空、长度不少于六位、两次输入一致)
     *
     * @return 输入有误时返回 true
     */
    private boolean validateInput() {
        // Starts as an error, and only the final else clears it. The checks run in order and show
        // only the first failure, so old "12345" with new "abcdef" in both fields stops at the
        // old-password length toast.
        boolean inputError = true;
        password = passwordEdit.getText().toString();
        confirmPassword = confirmEdit.getText().toString();

        // Lengths are measured on the untrimmed text, so spaces count: six spaces pass both the
        // emptiness and the six-character checks.
        if (oldPasswordEdit.getText().toString().length() == 0 || passwordEdit.getText().toString().length() == 0 || confirmEdit.getText().toString().length() == 0) {
            Toast.makeText(ChangePassActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (oldPasswordEdit.getText().toString().length() < 6) {
            Toast.makeText(ChangePassActivity.this, "密码长度应大于等于六位", Toast.LENGTH_SHORT).show();
        } else if (password == null || password.length() < 6) {
            Toast.makeText(ChangePassActivity.this, "密码长度应大于等于六位", Toast.LENGTH_SHORT).show();
        } else if (confirmPassword == null || confirmPassword.length() == 0) {
            Toast.makeText(ChangePassActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(ChangePassActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            inputError = false;
        }
        return inputError;
    }
}
