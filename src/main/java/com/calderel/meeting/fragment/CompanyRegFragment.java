/*
 * Runs a registration form. onViewCreated wires the inputs, a type picker and the submit button;
 * the button checks the fields in a fixed order, then builds a User and calls submitRegister.
 * submitRegister posts the form as JSON to one of two endpoints, chosen by the department code. On
 * a "200" code it hands the returned alias and password to registerIm, which registers and logs in
 * through JMessageClient. updateNickname then sets the nickname, and goToLogin replaces the task
 * with the login screen. The type picker fetches its choices off the main thread, shows a
 * multi-choice dialog and stores the picked ids in groupIds, which the submit request reads.
 */
package com.calderel.meeting.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.calderel.meeting.bean.SelectType;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.json.ToastUtils;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.IdCardChecker;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.util.ToastUtil;

import io.jchat.android.activity.FixProfileActivity;
import io.jchat.android.tools.DialogCreator;
import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.tools.SharePreferenceManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyRegFragment extends Fragment {
  /**
   * ButterKnife sets this in onCreateView and clears it in onDestroyView, so it is only usable
   * while the view exists.
   */
  @Bind(R.id.et_IDCard)
  EditText etIDCard;

    /**
     * These views are looked up by hand in onViewCreated rather than bound through ButterKnife, so
     * unbind does not clear them.
     */
    private TextView nameText;
    private TextView phoneText;
    private TextView departText;
    private TextView passwordText;
    private TextView retypePasswordText;
    private TextView departCodeText;
    private Button submitButton;
    private TextView userTypeText;
    private CheckBox agreementCheckBox;
    private TextView agreementLinkText;

    /**
     * Mirrors the agreement checkbox; submit refuses to register while it is false.
     */
    private Boolean agreed = false;
    /**
     * typeNames, checkedStates and selectTypes are parallel by index: fetchTypes rebuilds all
     * three together and showTypeDialog reads them together.
     */
    private String[] typeNames;
    private boolean[] checkedStates;
    private ArrayList<SelectType> selectTypes;
    /**
     * Comma-joined ids of the picked types, set only when the type dialog is confirmed and null
     * before that; sent as Users_GroupID or Users_Type depending on the department code.
     */
    private String groupIds;  //选择的人员所属组

    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    View rootView;
    /**
     * Loading dialog for the IM registration stage; it is separate from the local dialog that
     * submitRegister shows during the HTTP request.
     */
    private Dialog loadingDialog;

    /**
     * Built from the form on submit, then replaced by the server's parsed user on a "200"
     * response.
     */
    private User user;
    private String idCard;
    /**
     * Server message from a successful registration; it is held until the nickname update finishes
     * and shown then.
     */
    private String registerMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view when the fragment's view is recreated instead of inflating again.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_company_reg, null);
        // Bound on every call, because onDestroyView unbinds each time the view goes away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        phoneText = (TextView) view.findViewById(R.id.tv_user_phone);
        retypePasswordText = (TextView) view.findViewById(R.id.tv_retype_password);
        departText = (TextView) view.findViewById(R.id.tv_user_depart);
        departCodeText = (TextView) view.findViewById(R.id.tv_user_depart_code);
        passwordText = (TextView) view.findViewById(R.id.tv_password);
        userTypeText = (TextView) view.findViewById(R.id.tv_user_type);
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
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
            }
        });

        // Picks the type source by department code: the special code loads groups for that
        // organisation, and any other code loads a generic person-kind list. onNext checks the
        // same code again to choose the parser.
        userTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departCodeText.getText().toString().equals("12345678-1"))
                    fetchTypes(
                            "{\"OrgCode\":\"12345678-1\"}",
                            "http://203.0.113.23/flyapp/users/GetFlyGroups.ashx");
                else
                    fetchTypes("{\"type\":\"person\",\"ckind\":\"15\"}",
                            "http://203.0.113.23/flyapp/message/GetAreaOrKind.ashx");
            }
        });

        // Validation stops at the first failure and shows a toast. The order is name, phone,
        // department code, empty password, password length, phone length, ID card, agreement,
        // password match, user type.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (nameText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
                else if (phoneText.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (departCodeText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入部门代码", Toast.LENGTH_SHORT).show();
                else if (passwordText.getText().toString().isEmpty())
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                else if (passwordText.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "密码长度应大于六位", Toast.LENGTH_SHORT).show();
                } else if (phoneText.getText().toString().trim().length() < 11) {
                    Toast.makeText(getActivity(), "请正确输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    String message = "";
                    idCard = etIDCard.getText().toString().trim();
                    try {
                        // An empty string from the checker means the ID card is accepted; any
                        // other text is shown as the error.
                        message = IdCardChecker.validate(idCard);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (!message.equals("")) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!agreed) {
                            Toast.makeText(getActivity(), "请同意用户服务条款", Toast.LENGTH_SHORT).show();
                        } else if (!retypePasswordText.getText().toString().equals(passwordText.getText().toString())) {
                            Toast.makeText(getActivity(), "两次输入的密码必须相同", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(userTypeText.getText())) {
                            Toast.makeText(getActivity(), "请选择人员类型", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the non-special branch of submitRegister reads these fields;
                            // Users_Kind is always "0" here.
                            user = new User();
                            user.Users_CellPhoneNum = phoneText.getText().toString().trim();
                            user.Users_PassWord = passwordText.getText().toString().trim();
                            user.Users_Organization = departCodeText.getText().toString();
                            user.Users_IDCard = idCard;
                            user.Users_Kind = "0";
                            submitRegister();
                        }
                    }
                }
            }
        });
    }

    public void submitRegister() {
        String url = "";
        // This local dialog shadows the loadingDialog field and is captured as dialog for the
        // callbacks, which dismiss it on a response or an error.
        AlertDialog loadingDialog = new AlertDialog.Builder(getActivity()).create();
        loadingDialog.setView(View.inflate(getActivity(), R.layout.fragment_loading, null));
        loadingDialog.show();
        final AlertDialog dialog = loadingDialog;
        JSONObject object = new JSONObject();
        try {
            // The special department code posts the untrimmed view texts, with groupIds as
            // Users_GroupID. Any other code posts the trimmed values from user, with groupIds as
            // Users_Type.
            if (departCodeText.getText().toString().trim().equals("12345678-1")) {
                url = "http://203.0.113.23/flyapp/Register2.ashx/";
                object.put("Users_Organization", "12345678-1");
                object.put("Users_CorpName", departText.getText().toString());
                object.put("Users_PersonName", nameText.getText().toString());
                object.put("Users_CellPhoneNum", phoneText.getText().toString());
                object.put("Users_PassWord", passwordText.getText().toString());
                object.put("Users_IDCard", idCard);
                object.put("Users_GroupID", groupIds);
            } else {
                url = "http://203.0.113.23/flyapp/Register.ashx/";
                object.put("Users_PersonName", nameText.getText().toString());
                object.put("Users_CellPhoneNum", user.Users_CellPhoneNum);
                object.put("Users_PassWord", user.Users_PassWord);
                object.put("Users_Organization", user.Users_Organization);
                object.put("Users_IDCard", user.Users_IDCard);
                object.put("Users_Kind", user.Users_Kind);
                object.put("Users_Type", groupIds);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // the request body carries the password, so it is left out of the log
            JSONObject logged = new JSONObject(object.toString());
            logged.remove("Users_PassWord");
            Log.e("CompanyRegFragment-->", logged.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("CompanyRegFragment-->", "register response received");
                        String msg = "";
                        String code = "";
                        try {
                            // If code is missing it stays empty and the response takes the failure
                            // branch; if only msg is missing, code is kept and msg is empty.
                            code = response.getString("code");
                            msg = response.getString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code.equals("200")) {
                            // The whole response is parsed into user, replacing the form-built
                            // one; its alias and password become the IM credentials.
                            user = JsonParser.parseUserInfo(response.toString());
                            Log.e("CompanyRegFragment-->", "register user" + user.toString());
                            registerMessage = msg;
                            registerIm(user.Users_Alias, user.Users_PassWord, user.Users_PersonName);
                        } else ToastUtils.showToast(getActivity(), code, msg);
                        // Dismissed in both branches; registerIm shows its own loading dialog
                        // afterwards.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("CompanyRegFragment-->", "Error: " + error.getMessage());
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
        // Sets a 60-second initial timeout, at most one retry and a backoff multiplier of 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f));
        // Queued in the shared request queue under the tag "jsonObjReq".
        RequestQueueManager.getInstance().add(jsonObjectRequest, "jsonObjReq");

    }

    /**
     * jChat 注册
     */
    public void registerIm(final String username, final String password, final String nickName) {
        // Kept in the field because the nested callbacks and updateNickname dismiss it later.
        loadingDialog = DialogCreator.createLoadingDialog(getActivity(), getActivity().getString(R.string.registering_hint));
        loadingDialog.show();
        JMessageClient.register(username, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String msg) {
                // Result 0 counts as success; any other result dismisses the dialog and passes the
                // code to HandleResponseCode.
                if (i == 0) {
                    //注册成功后自动登录

                    JMessageClient.login(username, password, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            if (status == 0) {
                                // With an empty nickname, the profile screen opens with a
                                // placeholder name extra and updateNickname still runs with the
                                // empty value; otherwise only updateNickname runs.
                                if (TextUtils.isEmpty(nickName)) {
                                    openFixProfile("暂无昵称");
                                    updateNickname(nickName);
                                } else {
                                    updateNickname(nickName);
                                }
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
     * Update nickName
     */
    private void updateNickname(String nickName) {
        // Edits the current user's info and sends only the nickname field.
        UserInfo info = JMessageClient.getMyInfo();
        info.setNickname(nickName);
        Log.e("CompanyRegFragment-->", "updateMyInfo  nickName--" + nickName);
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {

            @Override
            public void gotResult(int responseCode, String responseMessage) {
                SharePreferenceManager.setCachedFixProfileFlag(false);
                Log.e("CompanyRegFragment-->", "updateMyInfo  successful");
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), registerMessage, Toast.LENGTH_LONG).show();
                goToLogin();
            }
        });
    }

    private void goToLogin() {
        Intent intent = new Intent();
        // Clearing the task leaves the login screen as the only activity, and finish closes the
        // hosting activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        intent.setClass(getContext(), LoginIndexActivity.class);
        Log.e("CompanyRegFragment-->", "start loginIndex");
        startActivity(intent);
        getActivity().finish();
    }

    private void openFixProfile(String password) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        // Stored under the key "name"; the caller passes the placeholder nickname, not a password.
        intent.putExtra("name", password);
        intent.setClass(getContext(), FixProfileActivity.class);
        startActivity(intent);

    }

    private void fetchTypes(final String json, final String url) {
        // The blocking post runs on the io scheduler, and its result is delivered on the main
        // thread, where the views are touched.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Emits a single value and does not signal completion, so onCompleted is not
                // reached from this source.
                subscriber.onNext(HttpUtils.postStringWithTag(url, json, "CompanyRegFragment-->"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("CompanyRegFragment-->", "onError: e");
                        e.printStackTrace();
                        // A network failure only shows a toast; the picker dialog is not shown and
                        // the earlier selection stays.
                        ToastUtil.showToast(getActivity(), R.string.err_network);
                    }

                    @Override
                    public void onNext(String s) {
                        Log.i("CompanyRegFragment-->", "onNext: " + s);
                        // Chooses the parser by the department code as it reads now: GroupName
                        // supplies the names for the organisation list, typeName for the generic
                        // list.
                        if (departCodeText.getText().toString().equals("12345678-1")) {
                            selectTypes = JsonParser.parseSelectTypeList(s);
                            typeNames = new String[selectTypes.size()];
                            // New boolean arrays start all false, so every fetch opens the dialog
                            // with nothing checked.
                            checkedStates = new boolean[selectTypes.size()];
                            for (int i = 0; i < typeNames.length; i++) {
                                typeNames[i] = selectTypes.get(i).GroupName;
                            }
                        } else {
                            selectTypes = JsonParser.parseSelectTypes(s);
                            typeNames = new String[selectTypes.size()];
                            checkedStates = new boolean[selectTypes.size()];
                            for (int i = 0; i < typeNames.length; i++) {
                                typeNames[i] = selectTypes.get(i).typeName;
                            }
                        }
                        showTypeDialog();
                    }
                });
    }

    private void showTypeDialog() {
        new AlertDialog.Builder(getActivity(), R.style.MyDialogStyle)
                .setMultiChoiceItems(typeNames, checkedStates, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        Log.i("CompanyRegFragment-->", "人员类型列表 which+" + which + " isChecked+" + isChecked + " stringData+" + typeNames[which]);
                        checkedStates[which] = isChecked;
                    }
                })
                .setTitle("人员类型")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // builder collects display names and builder1 collects ids, with a comma
                        // before every entry after the first. For names A,B,C with ids 3,5,7 and
                        // items 0 and 2 checked, the results are "A,C" and "3,7".
                        StringBuilder builder = new StringBuilder();
                        StringBuilder builder1 = new StringBuilder();
                        for (int i = 0; i < checkedStates.length; i++) {
                            if (checkedStates[i]) {
                                if (!TextUtils.isEmpty(builder)) {
                                    builder.append(",");
                                    builder1.append(",");
                                }
                                builder.append(typeNames[i]);
                                // Uses GroupID and falls back to typeValue when GroupID is null.
                                builder1.append(selectTypes.get(i).GroupID != null ? selectTypes.get(i).GroupID : selectTypes.get(i).typeValue);
                            }
                        }
                        Log.i("CompanyRegFragment-->", "onClick: " + builder.toString() + "  " + builder1.toString());
                        groupIds = builder1.toString();
                        // Only confirming updates groupIds and this text; cancelling leaves both
                        // unchanged. With nothing checked, both become empty, and submit then
                        // rejects the empty type.
                        userTypeText.setText(builder.toString());
                    }
                })
                .show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears etIDCard through the view binder; rootView itself is kept for reuse.
        ButterKnife.unbind(this);
    }
}
