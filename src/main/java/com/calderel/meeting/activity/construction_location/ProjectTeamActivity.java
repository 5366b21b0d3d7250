/*
 * Shows one team's members in a list. onCreate binds the views, shows a progress dialog, sets up
 * the RecyclerView, then starts an RxJava chain that posts four intent extras on an IO thread. The
 * chain parses the reply with Gson into ProjectTeam and, on the main thread, installs a new
 * adapter built with corpType. The subscription is kept so onDestroy can stop callbacks after the
 * activity is gone.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.ProjectTeamTempAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.ProjectTeam;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.view.SpacingItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class ProjectTeamActivity extends BaseAppCompatActivity {
    /**
     * Used both as the log tag and as the tag passed to the HTTP helper.
     */
    private static final String TAG = ProjectTeamActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_team)
    RecyclerView listTeam;

    private ProgressDialog progressDialog;
    /**
     * Parses the whole response body into ProjectTeam on the IO thread.
     */
    Gson gson = new Gson();
    ProjectTeamTempAdapter teamAdapter;
    /**
     * Passed to each new adapter when results arrive.
     */
    private String corpType;
    private Subscription teamSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_team);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Shown before the request starts. It is cancelable, so the user can close it before the
        // response arrives.
        showProgressDialog();

        initLayout();

        String bKGuid = getIntent().getStringExtra("bKeyGuid");
        String keyGuid = getIntent().getStringExtra("keyGuid");
        String corpType = getIntent().getStringExtra("corpType");
        String corpCode = getIntent().getStringExtra("corpCode");

        loadTeamMembers(corpType, bKGuid, keyGuid, corpCode);

        // Assigned after the request is started, yet it is still set in time: observeOn posts
        // onNext to the main thread, which runs only after onCreate returns.
        this.corpType = getIntent().getStringExtra("corpType");

    }

    private void initLayout() {
        initTeamList();
    }

    private void initTeamList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listTeam.setLayoutManager(layoutManager);
        listTeam.addItemDecoration(new SpacingItemDecoration());
        listTeam.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds a four-key POST body, parses the reply and renders it. Any exception, whether from
     * the network helper or from Gson, reaches onError and shows the network-error toast.
     */
    void loadTeamMembers(final String corpType, final String bKeyGuid, final String keyGuid, final String corpCode) {
        Log.i(TAG, "initData: " + keyGuid);
        teamSubscription = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        Map<String, String> params = new HashMap<>();
                        params.put("CorpType", corpType);
                        params.put("BKeyGuid", bKeyGuid);
                        params.put("keyGuid", keyGuid);
                        params.put("CorpCode", corpCode);
                        // Emits a single value and does not signal completion.
                        subscriber.onNext(HttpUtils.postMapWithTag("http://203.0.113.10/flyapp/TeamMembers/GetTeam.ashx", params, TAG));
                    }
                })
                .map(new Func1<String, ProjectTeam>() {
                    @Override
                    public ProjectTeam call(String s) {
                        Log.i(TAG, "projectinfo json: " + s);
                        // Malformed JSON makes Gson throw here, and RxJava turns that into
                        // onError.
                        ProjectTeam team = gson.fromJson(s, ProjectTeam.class);
                        return team;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProjectTeam>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        showToastByResId(R.string.err_network);
                    }

                    @Override
                    public void onNext(ProjectTeam projectinfo) {
                        Log.i(TAG, "projectinfo: " + projectinfo.toString());
                        showTeam(projectinfo);
                        // The dialog is dismissed here because the source never calls onCompleted.
                        progressDialog.dismiss();
                    }
                });
    }


    void showProgressDialog() {
        // Shows an indeterminate dialog with no title that the user can cancel.
        progressDialog = ProgressDialog.show(this, null, "正在获取项目信息", true, true);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending callbacks from touching the dialog and views of a destroyed
        // activity.
        if (teamSubscription != null && !teamSubscription.isUnsubscribed()) {
            teamSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showTeam(ProjectTeam team) {


        Log.d(TAG, team.toString());
        // Toasts the server's msg field even on success.
        showToast(team.msg);
        teamAdapter = new ProjectTeamTempAdapter(corpType);
        listTeam.setAdapter(teamAdapter);
        // Uses a raw ArrayList cast to pass team.result to the adapter.
        teamAdapter.setItems((ArrayList) team.result);

    }

}
