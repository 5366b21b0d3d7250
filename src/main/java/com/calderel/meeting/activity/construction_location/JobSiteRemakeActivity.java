/*
 * Shows the details of one construction project, fetched from a web service using the project GUID
 * passed in the launching Intent. onCreate binds the views, shows a progress dialog and calls
 * loadProjectInfo, which posts the GUID on an IO thread, parses the JSON reply with Gson and hands
 * the result on the main thread to showProjectInfo. That method fills the fixed text views and
 * then builds participant rows, followed by, for each bid section, a header, its company rows and
 * a subcontractor entry, all appended as inflated children of two LinearLayouts. Click handlers on
 * those rows open further activities, passing GUIDs, company codes and types as Intent extras. The
 * loading dialog closes after the bid sections are built or when the request fails.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_progress.CorpProgressDetailActivity1;
import com.calderel.meeting.activity.corp_supervisor.CorpProSupervidorDetailActivity;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Projectinfo;
import com.calderel.meeting.util.HttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;

public class JobSiteRemakeActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_proj_num)
    TextView tv_proj_num;
    @Bind(R.id.tv_proj_name)
    TextView tv_proj_name;
    @Bind(R.id.tv_proj_type)
    TextView tv_proj_type;
    @Bind(R.id.tv_proj_distinct)
    TextView tv_proj_distinct;
    @Bind(R.id.tv_cons_name)
    TextView tv_cons_name;
    @Bind(R.id.tv_li_xiang_wen_hao)
    TextView tv_li_xiang_wen_hao;
    @Bind(R.id.tv_li_xiang_ji_bie)
    TextView tv_li_xiang_ji_bie;
    @Bind(R.id.tv_yongdi_guihua_license_num)
    TextView tv_yongdi_guihua_license_num;
    @Bind(R.id.tv_gongcheng_guihua_license_num)
    TextView tv_gongcheng_guihua_license_num;
    @Bind(R.id.tv_shi_gong_license_num)
    TextView tv_shi_gong_license_num;
    @Bind(R.id.tv_total_investment) TextView tv_total_investment;
    @Bind(R.id.tv_total_area) TextView tv_total_area;
    @Bind(R.id.tv_proj_yongtu) TextView tv_proj_yongtu;
    @Bind(R.id.tv_jianshe_xingzhi) TextView tv_jianshe_xingzhi;
    @Bind(R.id.tv_gongcheng_xingzhi) TextView tv_gongcheng_xingzhi;
    @Bind(R.id.tv_gongcheng_zaojia) TextView tv_gongcheng_zaojia;
    @Bind(R.id.tv_danti_shuliang) TextView tv_danti_shuliang;
    @Bind(R.id.tv_kaigong_shijian) TextView tv_kaigong_shijian;
    @Bind(R.id.tv_jungong_shijian) TextView tv_jungong_shijian;
    @Bind(R.id.tv_proj_address)
    TextView tv_proj_address;
    @Bind(R.id.ll_participants)
    LinearLayout ll_participants;
    @Bind(R.id.ll_biaoduan)
    LinearLayout ll_biaoduan;
    @Bind(R.id.stop_start_log)
    TextView stopStartLog;
    @Bind(R.id.tv_log)
    TextView tvLog;

    /**
     * Read from the "Key_guid" extra; it is posted to the server and passed on to the progress,
     * supervision and log screens.
     */
    private String projectGuid;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private Subscription subscription;
    /**
     * Created in showLoadingDialog before loading starts, then dismissed either at the end of
     * addBidSections or in onError.
     */
    ProgressDialog progressDialog;
    Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_site_remake);
        // Must follow setContentView, because the binder looks the ids up in the inflated layout;
        // setupToolbar then relies on the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        // The dialog is shown before the request starts, so progressDialog is already set when the
        // success path or onError dismisses it.
        showLoadingDialog();
        projectGuid = getIntent().getStringExtra("Key_guid");
        loadProjectInfo(projectGuid);
    }


    /**
     * Runs on the main thread from onNext. It copies ProjectinfoBean fields into the text views; a
     * null AreaCodeAbs throws at trim(), before any list is built.
     */
    void showProjectInfo(Projectinfo projectinfo) {
        Projectinfo.ProjectinfoBean projectinfoBean = projectinfo.Projectinfo;
        tv_proj_num.setText(projectinfoBean.PrjNum);
        tv_proj_name.setText(projectinfoBean.PrjName);
        tv_proj_type.setText(projectinfoBean.PrjType);
        tv_proj_address.setText(projectinfoBean.PrjAddress);
        tv_proj_distinct.setText(projectinfoBean.AreaCodeAbs.trim());
        tv_cons_name.setText(projectinfoBean.BuildCorpName);
        tv_li_xiang_ji_bie.setText(projectinfoBean.PrjApprovaLevelNum);
        tv_li_xiang_wen_hao.setText(projectinfoBean.PrjApprovalNum);
        tv_kaigong_shijian.setText(projectinfoBean.BDate);
        tv_jungong_shijian.setText(projectinfoBean.EDate);
        tv_yongdi_guihua_license_num.setText(projectinfoBean.BuldPlanNum);
        tv_gongcheng_guihua_license_num.setText(projectinfoBean.PrjectPlanNum);

        tv_jianshe_xingzhi.setText(projectinfoBean.PrjPropertyNum);
        tv_gongcheng_xingzhi.setText(projectinfoBean.PrjType);
        tv_gongcheng_zaojia.setText(projectinfoBean.AllInvest);
        tv_danti_shuliang.setText(projectinfoBean.SingleCount);
        tv_total_investment.setText(projectinfoBean.AllInvest);
        tv_total_area.setText(String.valueOf(projectinfoBean.AllArea));
        tv_proj_yongtu.setText(projectinfoBean.PrjFunctionNum);
        tv_proj_address.setText(projectinfoBean.PrjAddress);


        List<Projectinfo.Sgxklist> sgxklist = projectinfo.sgxklist;
        List<Projectinfo.CorplistBean> corplistBean = projectinfo.Corplist;
        List<Projectinfo.SingleProjectContractBean> singleProjectContractBeanList = projectinfo.SingleProjectContract;

        // Participants are added before bid sections; both helpers append to their layouts without
        // clearing them first.
        addParticipants(corplistBean);
        addBidSections(singleProjectContractBeanList);
    }

    /**
     * Inflates one row per company into ll_participants and skips entries whose CorpType equals
     * "105". Inflating with attachToRoot false gives each row the parent's layout params, and
     * addView does the attaching. A null list throws when the loop starts.
     */
    void addParticipants(List<Projectinfo.CorplistBean> corplistBeanList) {
        for (Projectinfo.CorplistBean corpListBean : corplistBeanList) {
            if ("105".equals(corpListBean.CorpType)) {
                continue;
            }
            View item = getLayoutInflater().inflate(R.layout.item_participants, ll_participants, false);
            TextView tv_part_type = (TextView) item.findViewById(R.id.tv_part_type);
            TextView tv_part_name = (TextView) item.findViewById(R.id.tv_participant_name);
            TextView tv_fzr_name = (TextView) item.findViewById(R.id.tv_fuzeren_name);
            TextView tv_fzr_tel = (TextView) item.findViewById(R.id.tv_fuzeren_tel);


            tv_part_type.setText(corpListBean.CorpTypeName + ":");
            tv_part_name.setText(corpListBean.CorpName);
            tv_fzr_name.setText(corpListBean.CorpFZR);
            tv_fzr_tel.setText(corpListBean.CorpTel);

            ll_participants.addView(item);
        }
    }

    /**
     * For each section, appends to ll_biaoduan in order: a header with BidName, then one row per
     * inner company of type "15" or "42", then a single subcontractor entry. It finishes by
     * dismissing the loading dialog, so showLoadingDialog must have run first.
     */
    void addBidSections(List<Projectinfo.SingleProjectContractBean> singleProjectContractBeanList) {
        for (Projectinfo.SingleProjectContractBean singleProjectContractBean : singleProjectContractBeanList) {

            // Declared final so the click handlers created below can capture this section's
            // KeyGuid.
            final String BkeyGuid = singleProjectContractBean.KeyGuid;
            //本标段的分包单位，标段信息添加完成之后，再添加"分包单位"入口
            ArrayList<Projectinfo.InnerCorpListBean> list = new ArrayList<>();
            //标段名称
            Log.i("JobSiteRemakeActivity", "addBDView: 标段名称" + singleProjectContractBean.BidName + "BkeyGuid : " + singleProjectContractBean.KeyGuid);
            View view = getLayoutInflater().inflate(R.layout.item_biaoduan_header, ll_biaoduan, false);
            TextView tv_biaoduan_name = (TextView) view.findViewById(R.id.tv_biaoduan_name);
            tv_biaoduan_name.setText(singleProjectContractBean.BidName);
            ll_biaoduan.addView(view);


            //按单位类型降序排序
            Collections.sort(singleProjectContractBean.InnerCorpList, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareCorpType((Projectinfo.InnerCorpListBean) lhs, (Projectinfo.InnerCorpListBean) rhs);
                }

                public int compareCorpType(Projectinfo.InnerCorpListBean lhs, Projectinfo.InnerCorpListBean rhs) {
                    int i = Integer.parseInt(lhs.CorpType);
                    int i1 = Integer.parseInt(rhs.CorpType);
                    if (i > i1) {
                        return -1;
                    } else if (i < i1) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (final Projectinfo.InnerCorpListBean innerCorpListBean : singleProjectContractBean.InnerCorpList) {
                // Only types "15" and "42" get a row here. Type "250101" is collected into list
                // for the subcontractor entry, and every other type is dropped.
                if (!innerCorpListBean.CorpType.equals("15") && !innerCorpListBean.CorpType.equals("42")) {
                    //既不是施工单位也不是监理单位：类型250101的分包单位收集起来，稍后统一展示
                    if (innerCorpListBean.CorpType.equals("250101")) {
                        list.add(innerCorpListBean);
                    }
                    continue;
                }
                View item = getLayoutInflater().inflate(R.layout.item_list_biaoduan, ll_biaoduan, false);

                TextView tv_part_type1 = (TextView) item.findViewById(R.id.tv_part_type1);
                TextView tv_part_name1 = (TextView) item.findViewById(R.id.tv_part_name1);
                TextView tv_fzr_name1 = (TextView) item.findViewById(R.id.tv_fuzeren_name1);
                TextView tv_fzr_tel1 = (TextView) item.findViewById(R.id.tv_fuzeren_tel1);
                TextView tv_xmbzcy1 = (TextView) item.findViewById(R.id.tv_xmbzcy1_detail);
                TextView tv_detail_xmjd = (TextView) item.findViewById(R.id.tv_xmjd_detail);
                TextView tv_grade = (TextView) item.findViewById(R.id.tv_grade);
                LinearLayout ll_grade = (LinearLayout) item.findViewById(R.id.ll_grade);
                tv_part_name1.setText(innerCorpListBean.ContractorCorpName);
                tv_fzr_name1.setText(innerCorpListBean.ManagerName);
                tv_fzr_tel1.setText(innerCorpListBean.ManagerTel);


                //项目部成员信息点击详情
                tv_xmbzcy1.setTag(R.id.tag_first,BkeyGuid);
                tv_xmbzcy1.setTag(R.id.tag_second,innerCorpListBean);

                tv_detail_xmjd.setTag(R.id.tag_first,projectGuid);
                tv_detail_xmjd.setTag(R.id.tag_second,innerCorpListBean);


                // Type "15" gets the "施工单位:" caption and a visible grade link. It also gets a
                // detail link that opens CorpProgressDetailActivity1.
                if (innerCorpListBean.CorpType.equals("15")) {
                    tv_part_type1.setText("施工单位:");
                    tv_detail_xmjd.setText(">>项目施工进度");
                    ll_grade.setVisibility(View.VISIBLE);
                    // The company code is captured per row, so each grade link opens
                    // AccessGradeActivity for its own company.
                    final String CorpCode = innerCorpListBean.CorpCode;
                    tv_grade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            openAccessGrade(CorpCode);
                        }
                    });

                    tv_detail_xmjd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean comes back from tag_second. projectGuid is read from the
                            // field when the click happens; the tag_first value is not read here.
                            Projectinfo.InnerCorpListBean t = (Projectinfo.InnerCorpListBean)v.getTag(R.id.tag_second);

                            String mDetailType = t.CorpType;
                            openProgressDetail(mDetailType, projectGuid);

                        }
                    });
                    } else if (innerCorpListBean.CorpType.equals("42")) {
                        // Type "42" hides the grade link, and its detail link opens
                        // CorpProSupervidorDetailActivity instead.
                        ll_grade.setVisibility(View.GONE);
                        tv_part_type1.setText("监理单位：");
                        tv_detail_xmjd.setText(">>监理报告");

                    tv_detail_xmjd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Projectinfo.InnerCorpListBean t = (Projectinfo.InnerCorpListBean)v.getTag(R.id.tag_second);

                            String mDetailType = t.CorpType;
                            openSupervisorDetail(mDetailType,projectGuid);
                        }
                    });
                }



                // The team link is wired for both types. Its handler passes the section KeyGuid
                // from tag_first as both the bKeyGuid and keyGuid extras, together with the
                // company's CorpType and CorpCode.
                tv_xmbzcy1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bkeyguid = (String)v.getTag(R.id.tag_first);
                        Projectinfo.InnerCorpListBean t = (Projectinfo.InnerCorpListBean)v.getTag(R.id.tag_second);
                        String corpCode = t.CorpCode;
                        String mCorpType = t.CorpType;
                        openProjectTeam(mCorpType,bkeyguid,bkeyguid,corpCode);
                    }
                });

                ll_biaoduan.addView(item);
            }

            // Added after all of the section's company rows, so the entry comes last for that
            // section even when list is empty.
            addSubcontractorEntry(BkeyGuid, list);
        }

        // The dialog closes only after every section has been laid out.
        progressDialog.dismiss();
    }

    private void openAccessGrade(String corpCode) {
        Intent intent = new Intent(this,AccessGradeActivity.class);
        intent.putExtra("corpCode",corpCode);
        startActivity(intent);
    }

    /**
     * Sends the same extras as openProgressDetail, corpType and the project GUID under "KeyGuid";
     * only the target activity differs.
     */
    private void openSupervisorDetail(String mDetailType, String projectGuid) {
        Intent intent = new Intent(JobSiteRemakeActivity.this, CorpProSupervidorDetailActivity.class);
        intent.putExtra("corpType", mDetailType);
        intent.putExtra("KeyGuid", projectGuid);
        startActivity(intent);
    }

    private void openProgressDetail(String mDetailType, String projectGuid) {
        Intent intent = new Intent(JobSiteRemakeActivity.this, CorpProgressDetailActivity1.class);
        intent.putExtra("corpType", mDetailType);
        intent.putExtra("KeyGuid", projectGuid);
        startActivity(intent);
    }

    /**
     * The handler captures this section's list object and reads the section KeyGuid back from the
     * tag, so each entry opens SubcontractorsActivity with its own section's data.
     */
    private void addSubcontractorEntry(String BkeyGuid, final ArrayList<Projectinfo.InnerCorpListBean> list) {
        View fenbao = getLayoutInflater().inflate(R.layout.item_fenbao, ll_biaoduan, false);
        TextView tv_fenbao_detail = (TextView) fenbao.findViewById(R.id.tv_fenbao_detail);
        tv_fenbao_detail.setTag(R.id.tag_first, BkeyGuid);

        tv_fenbao_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("JobSiteRemakeActivity", list.toString());
                String bKeyGuid = (String) view.getTag(R.id.tag_first);
                openSubcontractors(bKeyGuid, list);
            }
        });
        ll_biaoduan.addView(fenbao);
    }

    /**
     * The list is sent as a Parcelable ArrayList under "list", which requires InnerCorpListBean to
     * implement Parcelable.
     */
    private void openSubcontractors(String bKeyGuid, ArrayList<Projectinfo.InnerCorpListBean> list) {
        Intent intent = new Intent(this, SubcontractorsActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("bKeyGuid", bKeyGuid);
        startActivity(intent);
    }


    private void openProjectTeam(String corpType,String bKeyGuid,String keyGuid,String corpCode) {
        Intent intent = new Intent(this, ProjectTeamActivity.class);
        intent.putExtra("corpType", corpType);
        intent.putExtra("bKeyGuid", bKeyGuid);
        intent.putExtra("keyGuid", keyGuid);
        intent.putExtra("corpCode", corpCode);
        startActivity(intent);
    }
    /**
     * Builds the request as an Observable, so no work starts until subscribe. subscribeOn runs the
     * post and the Gson parse on an IO thread, and observeOn moves onNext and onError to the main
     * thread, where the views may be touched.
     */
    void loadProjectInfo(final String guid) {

        Log.i("JobSiteRemakeActivity", "initData: " + guid);
        subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Map<String, String> map = new HashMap<>();
                map.put("KeyGuid", guid);
                // postMapWithTag returns the reply body synchronously, which is why this block is
                // moved to Schedulers.io(). An exception thrown here or while parsing is delivered
                // to onError.
                String s = HttpUtils.postMapWithTag("http://203.0.113.23/app/Work/GetProjectInfoByPrjGuid.ashx", map, "JobSiteRemakeActivity");
                subscriber.onNext(s);
            }
        })
                .map(new Func1<Object, Projectinfo>() {
                    @Override
                    public Projectinfo call(Object o) {
                        String str = (String) o;
                        Log.d("JobSiteRemakeActivity", str);
                        // Malformed JSON makes fromJson throw JsonSyntaxException, which takes the
                        // onError path.
                        Projectinfo projectinfo = gson.fromJson(str, Projectinfo.class);
                        return projectinfo;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Projectinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                progressDialog.dismiss();
                showToastByResId(R.string.err_network);
            }

            @Override
            public void onNext(Projectinfo projectinfo) {
                showProjectInfo(projectinfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late reply from reaching the views of a destroyed activity; the
        // null check covers a destroy that happens before loadProjectInfo has assigned the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    void showLoadingDialog() {
        // The dialog is indeterminate and cancelable (the final two arguments are true) and has no
        // title.
        progressDialog = ProgressDialog.show(JobSiteRemakeActivity.this, null, "正在获取项目信息", true, true);
    }

    /**
     * The generated binder invokes this for both ids. Both branches open StopOrStartLogActivity
     * with projectGuid; only the extra key differs: "projectKeyGuid" for stop_start_log and
     * "KeyGuid" for tv_log.
     */
    @OnClick({R.id.stop_start_log, R.id.tv_log})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stop_start_log: {
                Intent intent = new Intent(this, StopOrStartLogActivity.class);
                intent.putExtra("projectKeyGuid", projectGuid);
                startActivity(intent);
                break;
            }
            case R.id.tv_log: {
                Intent intent = new Intent(this, StopOrStartLogActivity.class);
                intent.putExtra("KeyGuid", projectGuid);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
