/*
 * Checks a manager's registration form field by field when submit is tapped, then posts it as JSON
 * to the register service. On a "200" reply, the user parsed from the reply is registered in
 * JMessage, logged in there, and given the person name as nickname. Each of these steps starts
 * only from the previous step's success callback. After the nickname callback, the server's
 * message is shown and the app opens the login screen in a new task. A non-"200" reply goes to
 * ToastUtils with its code and msg, and a network error shows 网络错误; either way the form stays
 * open.
 */
package com.calderel.meeting.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.AboutAppActivity;
import com.calderel.meeting.activity.personal.LoginIndexActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.json.ToastUtils;
import com.calderel.meeting.util.IdCardChecker;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.ToastUtil;

import io.jchat.android.tools.DialogCreator;
import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.tools.SharePreferenceManager;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主管注册: registers a manager (Users_Kind "1") of a department, then the same account in JMessage.
 */
public class ManagerRegFragment extends Fragment {
    private TextView nameText;
    private TextView phoneText;
    private TextView departCodeText;
    private EditText idCardText;
    private TextView passwordText;
    private TextView retypePasswordText;
    private CheckBox agreementCheckBox;
    private TextView agreementLinkText;
    private Button submitButton;

    /**
     * Mirrors the check box through its listener, and submit refuses to register while this is
     * false.
     */
    private Boolean agreed = false;
    private View rootView;
    /**
     * The JMessage progress dialog. registerIm shows it, and it is dismissed by whichever callback
     * ends the chain.
     */
    private Dialog loadingDialog;
    /**
     * Holds the server's msg from a successful register reply until updateNickname shows it, after
     * all the JMessage steps.
     */
    private String registerMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and returned again on later calls, so the same field views are
        // kept.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_manager_reg, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        phoneText = (TextView) view.findViewById(R.id.tv_user_phone);
        departCodeText = (TextView) view.findViewById(R.id.tv_user_depart_code);
        idCardText = (EditText) view.findViewById(R.id.et_IDCard);
        passwordText = (TextView) view.findViewById(R.id.tv_password);
        retypePasswordText = (TextView) view.findViewById(R.id.tv_retype_password);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.cb_agreement);
        agreementLinkText = (TextView) view.findViewById(R.id.cb_agreement_blue);
        agreementLinkText.getPaint().setFlags(8);
        submitButton = (Button) view.findViewById(R.id.btn_submit);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        agreementLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the link opens AboutAppActivity and leaves the check box as it is.
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, each with its own
                // toast. Name, phone, department code and password must not be empty. After
                // trimming, the password needs at least 6 characters and the phone at least 11.
                if (nameText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
                else if (phoneText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                else if (departCodeText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入部门代码", Toast.LENGTH_SHORT).show();
                else if (passwordText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                else if (passwordText.getText().toString().trim().length() < 6)
                    Toast.makeText(getActivity(), "密码长度应大于六位", Toast.LENGTH_SHORT).show();
                else if (phoneText.getText().toString().trim().length() < 11)
                    Toast.makeText(getActivity(), "请正确输入手机号", Toast.LENGTH_SHORT).show();
                else {
                    // Starts as "" so that if validate throws, the exception is only printed and
                    // the checks below still run.
                    String message = "";
                    try {
                        // validate gives "" for a valid number and a reason text otherwise, and
                        // that reason is shown as is. The ID card is checked after the fields
                        // above and before the agreement and the retyped password.
                        message = IdCardChecker.validate(idCardText.getText().toString().trim());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (!message.equals(""))
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    else if (!agreed)
                        Toast.makeText(getActivity(), "请同意用户服务条款", Toast.LENGTH_SHORT).show();
                    else if (!retypePasswordText.getText().toString().equals(passwordText.getText().toString()))
                        Toast.makeText(getActivity(), "两次输入的密码必须相同", Toast.LENGTH_SHORT).show();
                    else
                        submitRegister();
                }
            }
        });
    }

    /**
     * Posts the form and, on success, hands off to registerIm. The AlertDialog here is a loading
     * view, and both reply paths dismiss it.
     */
    public void submitRegister() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(View.inflate(getActivity(), R.layout.fragment_loading, null));
        dialog.show();
        JSONObject object = new JSONObject();
        try {
            // The name and department code go untrimmed, while the phone, password and ID card go
            // trimmed.
            object.put("Users_PersonName", nameText.getText().toString());
            object.put("Users_CellPhoneNum", phoneText.getText().toString().trim());
            object.put("Users_PassWord", passwordText.getText().toString().trim());
            object.put("Users_Organization", departCodeText.getText().toString());
            object.put("Users_IDCard", idCardText.getText().toString().trim());
            object.put("Users_Kind", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "http://203.0.113.23/flyapp/Register.ashx/", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("ManagerRegFragment-->", "register response received");
                        // Both start as "" so a reply without code falls to the else branch
                        // instead of failing on equals.
                        String msg = "";
                        String code = "";
                        try {
                            code = response.getString("code");
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // The whole reply is parsed for the user. Its Users_Alias and
                            // Users_PassWord become the JMessage user name and password, and
                            // Users_PersonName becomes the nickname.
                            User user = JsonParser.parseUserInfo(response.toString());
                            registerMessage = msg;
                            registerIm(user.Users_Alias, user.Users_PassWord, user.Users_PersonName);
                        } else ToastUtils.showToast(getActivity(), code, msg);
                        // The loading view closes right away on both branches, and the JMessage
                        // steps go on under their own dialog.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or any other network failure ends here, after the retry below is used
                // up.
                VolleyLog.e("ManagerRegFragment-->", "Error: " + error.getMessage());
                ToastUtil.showToast(getActivity(), "网络错误");
                dialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json; charset=utf-8");
                return map;
            }
        };
        // The timeout is 60 s with one retry. Volley grows the timeout by the multiplier for the
        // retry, to 60 + 60 × 1 = 120 s. A silent server can therefore keep the loading view up
        // for about three minutes.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f));
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjectRequest, "jsonObjReq");
    }

    /**
     * jChat 注册, 登录后设置昵称
     */
    private void registerIm(final String username, final String password, final String nickName) {
        loadingDialog = DialogCreator.createLoadingDialog(getActivity(), getActivity().getString(R.string.registering_hint));
        loadingDialog.show();
        // A result of 0 means success and leads to the login. Any other code dismisses the dialog
        // and goes to HandleResponseCode, which ends the chain.
        JMessageClient.register(username, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String msg) {
                if (i == 0) {
                    JMessageClient.login(username, password, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            if (status == 0) {
                                // updateNickname reads the logged-in user through getMyInfo, so it
                                // has to come after the login.
                                updateNickname(nickName);
                            } else {
                                loadingDialog.dismiss();
                                HandleResponseCode.onHandle(getActivity(), status, false);
                            }
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    HandleResponseCode.onHandle(getActivity(), i, false);
                }
            }
        });
    }

    /**
     * The finishing steps run whatever responseCode is. A failed nickname update therefore still
     * ends registration and opens the login screen.
     */
    private void updateNickname(String nickName) {
        UserInfo info = JMessageClient.getMyInfo();
        info.setNickname(nickName);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                SharePreferenceManager.setCachedFixProfileFlag(false);
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), registerMessage, Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // CLEAR_TASK with NEW_TASK drops the registration screens from the back stack, so
                // Back from the login screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(getContext(), LoginIndexActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
