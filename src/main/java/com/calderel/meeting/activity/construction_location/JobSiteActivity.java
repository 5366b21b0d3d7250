/*
 * Shows a construction project's details, fetched by a key GUID passed in the launching intent.
 * onCreate reads the display metrics, then, only when the GUID is present, binds the views and
 * posts a JSON request. The response is parsed into projectInfo, which fills the text fields, adds
 * one row per build licence and adds one card per corporation. Cards whose type name contains
 * either of the two checked unit types get a link that posts a second request and shows the team
 * members in a dialog. The floating button is hidden or shown by scroll gestures and opens a
 * confirmation dialog that posts a status update on an IO thread and toasts the reply. Both Volley
 * requests share the loadingDialog field: each creates and shows a new dialog, and its callbacks
 * dismiss it.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.base.BaseActivity;
import com.calderel.meeting.bean.PrjGroupMember;
import com.calderel.meeting.bean.Projectinfo;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.DialogUtils;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.RequestQueueManager;
import com.calderel.meeting.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 已废弃
 */
@Deprecated
public class JobSiteActivity extends BaseActivity {

    /**
     * Parsed project response, assigned only when the server returns code "200". fillProjectFields
     * and addCompanyViews read it, and requestCorpMembers reads it to get PrjNum.
     */
    private Projectinfo projectInfo;
    /**
     * Read from the intent extra "keyGUid" with that exact casing. When it is null, no views are
     * bound and no request is sent.
     */
    private String projectKeyGuid;
    /**
     * Replaced each time a request starts. A callback dismisses whichever dialog the field holds
     * when that callback runs.
     */
    private Dialog loadingDialog;
    private float density;
    private int densityDpi;
    /**
     * Screen width in pixels, used to size the loading dialog to 80% of the screen.
     */
    private int screenWidth;
    /**
     * 50 dp converted to pixels; for example, density 2.0 gives 100.
     */
    private int fiftyDpPx;
    private TextView proId;
    private TextView proName;
    private TextView proSort;
    private TextView proDistrict;
    private TextView proCompanyName;
    private ScrollView jobsiteScroll;
    private FloatingActionButton jobsiteFab;
    /**
     * Y position recorded on ACTION_DOWN and compared against each ACTION_MOVE to decide whether
     * to hide or show the floating button.
     */
    private float touchStartY;
    /**
     * Built lazily on the first button press and reused afterwards, so the dialog message keeps
     * the project name that was shown at that first press.
     */
    private AlertDialog.Builder statusDialogBuilder;
    private TextView proCompanyId;
    private TextView proReferNumber;
    private TextView proLevel;
    private TextView landNumber;
    private TextView proLicenceNumber;
    private TextView proMoney;
    private TextView proArea;
    private TextView proUsage;
    private TextView proCharacter;
    private TextView proStartDate;
    private TextView proEndDate;
    private TextView proAddress;
    private TextView proScale;
    /**
     * Receives one inflated card per corporation in projectInfo.Corplist.
     */
    private LinearLayout companyListContainer;
    /**
     * Reassigned for each licence row, so after fillProjectFields it refers to the last row's text
     * view.
     */
    private TextView buildLicenceNumber;
    private TextView joinedCompanyName;
    private TextView joinedCompanyPrincipal;
    private TextView joinedCompanyPrincipalPhone;
    private TextView joinedLegalPerson;
    private TextView joinedCompanyPhone;
    /**
     * Receives one inflated row per entry in projectInfo.sgxklist.
     */
    private LinearLayout buildLicenceContainer;
    private LinearLayout singleListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobsite);
        StatusBarHelper.init(this);
        getTitleBar().setTitle("工地现场");
        // Must run before requestProjectInfo, which reads screenWidth to size the loading dialog.
        initDisplayMetrics();

        projectKeyGuid = getIntent().getStringExtra("keyGUid");
        // Without a GUID, the scroll listener and the floating button click handler are never set,
        // and only a toast appears.
        if (projectKeyGuid != null) {
            initViews();
            requestProjectInfo();
        } else {
            Toast.makeText(this, "抱歉,暂无数据", Toast.LENGTH_LONG).show();
        }
    }

    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;       // 屏幕密度（0.75 / 1.0 / 1.5）
        densityDpi = dm.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        screenWidth = dm.widthPixels;
        // Truncates toward zero; for example, density 0.75 gives 37 rather than 37.5.
        fiftyDpPx = (int) (50 * density);
    }

    /**
     * Looks up every view this activity writes to and wires the scroll gesture and the floating
     * button. It must run before any response arrives, because the callbacks dereference these
     * fields.
     */
    private void initViews() {

        companyListContainer = (LinearLayout) findViewById(R.id.ll_developer_org);

        singleListLayout = (LinearLayout) findViewById(R.id.ll_single_list);

        // 已加入建设单位列表
        joinedCompanyName = (TextView) findViewById(R.id.tv_joined_company_name);
        joinedCompanyPrincipal = (TextView) findViewById(R.id.tv_joined_company_principal);
        joinedCompanyPrincipalPhone = (TextView) findViewById(R.id.tv_joined_company_principal_phone);
        joinedLegalPerson = (TextView) findViewById(R.id.tv_joined_legal_person);
        joinedCompanyPhone = (TextView) findViewById(R.id.tv_joined_company_phone);

        // 项目基本信息列表
        proId = (TextView) findViewById(R.id.tv_pro_id);
        proName = (TextView) findViewById(R.id.tv_pro_name);
        proSort = (TextView) findViewById(R.id.tv_pro_sort);
        proDistrict = (TextView) findViewById(R.id.tv_pro_district);
        proCompanyName = (TextView) findViewById(R.id.tv_pro_company_name);
        buildLicenceContainer = (LinearLayout) findViewById(R.id.ll_build_licence_cotainer);

        proCompanyId = (TextView) findViewById(R.id.tv_pro_company_id);
        proReferNumber = (TextView) findViewById(R.id.tv_pro_refer_number);
        proLevel = (TextView) findViewById(R.id.tv_pro_level);
        landNumber = (TextView) findViewById(R.id.tv_land_number);
        proLicenceNumber = (TextView) findViewById(R.id.tv_pro_licence_number);

        proMoney = (TextView) findViewById(R.id.tv_pro_money);
        proArea = (TextView) findViewById(R.id.tv_pro_area);
        proUsage = (TextView) findViewById(R.id.tv_pro_usefor);
        proCharacter = (TextView) findViewById(R.id.tv_pro_character);
        proStartDate = (TextView) findViewById(R.id.tv_pro_start_date);
        proEndDate = (TextView) findViewById(R.id.tv_pro_end_date);
        proAddress = (TextView) findViewById(R.id.tv_pro_address);
        proScale = (TextView) findViewById(R.id.tv_pro_scale);

        jobsiteFab = (FloatingActionButton) findViewById(R.id.fab_jobsite);
        jobsiteScroll = (ScrollView) findViewById(R.id.sv_jobsite);
        // Watches raw touches on the scroll view to hide the floating button while the content
        // moves up and show it again when the finger moves down.
        jobsiteScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Hides the button only after the finger has moved up more than 150 px
                        // from where it went down; for example, start 800 and current 620 gives
                        // 180, which hides it. Upward moves of 150 px or less change nothing.
                        if (((touchStartY - event.getY()) > 150)) {
                            jobsiteFab.hide();
                        }
                        // Any downward move below the start point shows the button again.
                        if (touchStartY < event.getY()) {
                            jobsiteFab.show();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still receives it
                // and scrolls normally.
                return false;
            }
        });

        jobsiteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetConstructionDialog();
            }
        });
    }

    /**
     * Posts {"KeyGuid": projectKeyGuid} and shows a loading dialog until Volley calls back. Volley
     * delivers both callbacks on the main thread, so they may update views directly.
     */
    public void requestProjectInfo() {
        Log.d("JobSiteActivity-->", "volleyForGetData");
        loadingDialog = DialogUtils.createMinLoadingDialog(this, "请稍后");
        // Sets the dialog to 80% of the screen width; for example, a 1080 px wide screen gives 864
        // px.
        loadingDialog.getWindow().setLayout((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingDialog.show();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("KeyGuid", projectKeyGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("JobSiteActivity-->", jsonBody.toString());

        // 1 = POST
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(1, "http://203.0.113.10/flyapp/Work/GetProjectInfoByPrjGuid.ashx", jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("JobSiteActivity-->", response.toString());
                // The defaults stay "" if a key is missing, so a reply without "Code" falls to the
                // toast branch.
                String code = "";
                String msg = "";
                try {
                    // This endpoint uses the capitalised keys "Code" and "Msg", unlike the team
                    // request below, which reads "code" and "msg".
                    code = response.getString("Code");
                    msg = response.getString("Msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only code "200" parses and renders. Any other code shows the server's message as
                // a toast.
                if (code.equals("200")) {
                    projectInfo = JsonParser.parseProjectInfo(response.toString());
                    Log.i("JobSiteActivity-->", projectInfo.toString());
                    showProjectInfo();
                } else {
                    Toast.makeText(JobSiteActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                // Runs on both the success and non-200 branches. The floating button is made
                // visible in either case, but the error listener below does not change its
                // visibility.
                loadingDialog.dismiss();
                jobsiteFab.setVisibility(View.VISIBLE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("JobSiteActivity-->", "Error: " + error.getMessage());
                Toast.makeText(JobSiteActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        }) {

            // Overrides the headers so the server receives an explicit JSON content type with a
            // UTF-8 charset.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Adding request to request queue
        int socketTimeout = 60000;//60秒
        // Allows one retry. Volley grows the timeout by current times multiplier on each retry, so
        // with 1.0 the first attempt waits 60 s and the retry waits 120 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        // Both requests in this activity are queued under the same tag, "jsonObjReq".
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");
    }

    private void showProjectInfo() {
        // Nothing is rendered when the parser produced no object.
        if (projectInfo != null) {
            // Fills the fixed fields and licence rows first, then appends the corporation cards.
            fillProjectFields();
            addCompanyViews();
        }
    }

    /**
     * Adds one card per corporation, with a header showing the type name (tagged with the
     * corporation code) and a single detail row. Every call appends, so existing cards are never
     * cleared.
     */
    private void addCompanyViews() {
        for (int i = 0; i < projectInfo.Corplist.size(); i++) {

            View companyView = View.inflate(this, R.layout.item_list_company, null);
            TextView indexView = (TextView) companyView.findViewById(R.id.tv_company_index);
            TextView seeGroupMember = (TextView) companyView.findViewById(R.id.tv_see_group_member);
            LinearLayout corpListLayout = (LinearLayout) companyView.findViewById(R.id.ll_corpList);
            indexView.setText(projectInfo.Corplist.get(i).CorpTypeName);
            indexView.setTag(projectInfo.Corplist.get(i).CorpCode);

            View detailView = View.inflate(this, R.layout.item_list_company_corp, null);
            TextView name = (TextView) detailView.findViewById(R.id.tv_joined_company_name);
            TextView principal = (TextView) detailView.findViewById(R.id.tv_joined_company_principal);
            TextView phone = (TextView) detailView.findViewById(R.id.tv_joined_company_principal_phone);
            // Concatenating with "" turns a null CorpName into the text "null" instead of passing
            // null to setText.
            name.setText(projectInfo.Corplist.get(i).CorpName + "");
            principal.setText(projectInfo.Corplist.get(i).CorpFZR);
            phone.setText(projectInfo.Corplist.get(i).CorpFZRTel);
            corpListLayout.addView(detailView);
            // 施工单位和监理单位可查看项目班子成员
            if (projectInfo.Corplist.get(i).CorpTypeName.contains("施工单位")
                    || projectInfo.Corplist.get(i).CorpTypeName.contains("监理单位")) {

                seeGroupMember.setTextColor(getResources().getColor(R.color.blue));
                seeGroupMember.setVisibility(View.VISIBLE);
                // The click handler reads this tag back and casts it to String, so CorpType ends
                // up as the "CorpType" value in the team request.
                seeGroupMember.setTag(projectInfo.Corplist.get(i).CorpType);
                // Copies the loop index into a final local so the anonymous listener picks the
                // corporation for this card, not the final value of i.
                final int index = i;
                seeGroupMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) seeGroupMember.getTag();
                        // Flag 1 selects the request shape that is keyed by the project's PrjNum
                        // and this corporation's code.
                        requestCorpMembers(tag, 1, projectInfo.Corplist.get(index).CorpCode);
                    }
                });
            }
            companyListContainer.addView(companyView);
        }

    }

    /**
     * Posts a team-member query and shows the result in a dialog. With corpFlag 1 the body is
     * {CorpType: tag, PrjNum: current project, KeyGuid: "", CorpCode}. With any other flag it is
     * {CorpType: -1, PrjNum: "", KeyGuid: tag, CorpCode}. The call in this file always passes 1.
     */
    private void requestCorpMembers(String tag, int corpFlag, String corpCode) {
        loadingDialog = DialogUtils.createMinLoadingDialog(this, "请稍后");
        loadingDialog.getWindow().setLayout((int) (screenWidth * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingDialog.show();

        JSONObject jsonBody = new JSONObject();
        try {
            // The first branch needs projectInfo to be non-null, which holds because the link
            // exists only after a successful project response.
            if (corpFlag == 1) {
                jsonBody.put("CorpType", tag)
                        .put("PrjNum", projectInfo.Projectinfo.PrjNum)
                        .put("KeyGuid", "")
                        .put("CorpCode", corpCode);
            } else {
                jsonBody.put("CorpType", -1).put("PrjNum", "").put("KeyGuid", tag).put("CorpCode", corpCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("JobSiteActivity-->", "查询分包单位" + jsonBody.toString());

        // 1 = POST
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(1, "http://203.0.113.10/flyapp/TeamMembers/GetTeam.ashx", jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("JobSiteActivity-->", response.toString());
                String code = "";
                String msg = "";
                try {
                    // This endpoint answers with lowercase "code" and "msg"; the capitalised keys
                    // would throw, leaving code "" and showing an empty toast.
                    code = response.getString("code");
                    msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only code "200" parses the member list and opens the dialog. Any other code
                // toasts the server message.
                if (code.equals("200")) {
                    ArrayList<PrjGroupMember> prjGroupMembers = JsonParser.parsePrjGroupMembers(response.toString());
                    Log.i("JobSiteActivity-->", prjGroupMembers.toString());
                    showTeamDialog(prjGroupMembers);
                } else {
                    Toast.makeText(JobSiteActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
                jobsiteFab.setVisibility(View.VISIBLE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("JobSiteActivity-->", "Error: " + error.getMessage());
                Toast.makeText(JobSiteActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Adding request to request queue
        int socketTimeout = 60000;//60秒
        // Same policy as the project request: one retry, with 60 s for the first attempt and 120 s
        // for the retry.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjReq.setRetryPolicy(policy);
        RequestQueueManager.getInstance().addToRequestQueue(jsonObjReq, "jsonObjReq");

    }

    /**
     * Shows the member list in a dialog. The single button has no listener, so pressing it only
     * closes the dialog.
     */
    private void showTeamDialog(ArrayList<PrjGroupMember> prjGroupMembers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
        builder.setView(buildTeamMemberView(prjGroupMembers));
        builder.setNegativeButton("确定", null);
        builder.show();
    }

    /**
     * Reuses the corporation card layout with a fixed header and adds one member row per list
     * entry. An empty list gives a card with only the header.
     */
    private View buildTeamMemberView(ArrayList<PrjGroupMember> prjGroupMembers) {
        View companyView = View.inflate(this, R.layout.item_list_company, null);
        TextView indexView = (TextView) companyView.findViewById(R.id.tv_company_index);
        TextView seeGroupMember = (TextView) companyView.findViewById(R.id.tv_see_group_member);
        LinearLayout corpListLayout = (LinearLayout) companyView.findViewById(R.id.ll_corpList);
        indexView.setText("项目班子成员");
        int i = 0;
        for (; i < prjGroupMembers.size(); i++) {
            View detailView = View.inflate(this, R.layout.item_list_group_mem, null);
            TextView name = (TextView) detailView.findViewById(R.id.tv_joined_name);
            TextView idCard = (TextView) detailView.findViewById(R.id.tv_joined_id_card);
            TextView duty = (TextView) detailView.findViewById(R.id.tv_joined_duty);
            TextView part = (TextView) detailView.findViewById(R.id.tv_joined_part);
            TextView code = (TextView) detailView.findViewById(R.id.tv_joined_code);
            TextView phone = (TextView) detailView.findViewById(R.id.tv_joined_phone);

            // The ID card row is hidden, but its text is still set below.
            idCard.setVisibility(View.GONE);
            name.setText(prjGroupMembers.get(i).ManagerName);
            idCard.setText(prjGroupMembers.get(i).IDCard);
            duty.setText(prjGroupMembers.get(i).Duty);
            // The certificate type code goes into the view with id tv_joined_part.
            part.setText(prjGroupMembers.get(i).CertTypeCode);
            code.setText(prjGroupMembers.get(i).CertificateCode);
            phone.setText(prjGroupMembers.get(i).Tel);
            corpListLayout.addView(detailView);
        }
        return companyView;
    }

    /**
     * Copies the project fields into their text views and appends one licence row per sgxklist
     * entry between the two groups of fields. It needs projectInfo.Projectinfo and sgxklist to be
     * non-null.
     */
    private void fillProjectFields() {

        proId.setText(projectInfo.Projectinfo.PrjNum);
        proName.setText(projectInfo.Projectinfo.PrjName);
        proSort.setText(projectInfo.Projectinfo.PrjType);
        proDistrict.setText(projectInfo.Projectinfo.AreaCodeAbs);
        proCompanyName.setText(projectInfo.Projectinfo.BuildCorpName);
        proCompanyId.setText(projectInfo.Projectinfo.BuildCorpCode);

        for (int i = 0; i < projectInfo.sgxklist.size(); i++) {
            View buildLicenceView = View.inflate(this, R.layout.item_buider_num, null);
            buildLicenceNumber = (TextView) buildLicenceView.findViewById(R.id.tv_build_licence_number);
            buildLicenceNumber.setText(projectInfo.sgxklist.get(i).BuilderLicenceNum);
            buildLicenceContainer.addView(buildLicenceView);
        }

        proReferNumber.setText(projectInfo.Projectinfo.PrjApprovalNum);
        proLevel.setText(projectInfo.Projectinfo.PrjApprovaLevelNum);
        landNumber.setText(projectInfo.Projectinfo.BuldPlanNum);
        proLicenceNumber.setText(projectInfo.Projectinfo.PrjectPlanNum);

        proMoney.setText(projectInfo.Projectinfo.AllInvest);
        proArea.setText(projectInfo.Projectinfo.AllArea);
        proUsage.setText(projectInfo.Projectinfo.PrjFunctionNum);
        proCharacter.setText(projectInfo.Projectinfo.PrjPropertyNum);
        // Both dates go through DateUtils2.formatDate rather than being shown as received.
        proStartDate.setText(DateUtils2.formatDate(projectInfo.Projectinfo.BDate));
        proEndDate.setText(DateUtils2.formatDate(projectInfo.Projectinfo.EDate));
        proAddress.setText(projectInfo.Projectinfo.PrjAddress);
        proScale.setText(projectInfo.Projectinfo.PrjSize);

    }

    /**
     * Asks for confirmation and, on confirm, posts the project GUID and the session user's ID to
     * the status endpoint.
     */
    void showSetConstructionDialog() {
        if (statusDialogBuilder == null) {
            statusDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            statusDialogBuilder
                    .setTitle("更新项目状态：设置竣工")
                    .setMessage("确定要把" + proName.getText().toString() + " 项目设置为竣工吗?")
                    .setNegativeButton("取消", null);
            statusDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The blocking HTTP post runs on the IO scheduler and the result is handled on
                    // the main thread, so the network call never blocks the UI.
                    Observable
                            .create(new Observable.OnSubscribe<String>() {
                                @Override
                                public void call(Subscriber<? super String> subscriber) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("KeyGuid", projectKeyGuid);
                                    // Reads the user's ID from SessionManager's stored user on the
                                    // worker thread when the post is built.
                                    params.put("UserID", SessionManager.getInstance().getUser().ID);
                                    String result = HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/Intervention/UpdateProState.ashx", params, "JobSiteActivity-->");
                                    subscriber.onNext(result);
                                }
                            })
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String res) {
                                    String msg = null;
                                    try {
                                        // A reply that is not JSON, or has no "msg" key, is
                                        // rethrown as a RuntimeException so RxJava routes it to
                                        // onError, which shows the network-error toast.
                                        JSONObject jsonObj = new JSONObject(res);
                                        msg = jsonObj.getString("msg");
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                    return msg;
                                }
                            })
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    showToastByResId(R.string.err_network);
                                }

                                @Override
                                public void onNext(String msg) {
                                    // Shows the server's "msg" text, whatever the outcome of the
                                    // update.
                                    showToast(msg);
                                }
                            });
                }
            });
        }
        statusDialogBuilder.show();
    }

}
