/*
 * Shows a company's credit-grade assessment as a list. onCreate binds the views, shows a progress
 * dialog and sets up the RecyclerView, then reads the corpCode extra and posts it to the
 * assessment endpoint. The request runs on an io thread, Gson turns the reply into a ProjectTeam,
 * and the subscriber on the main thread hands the result list to a new adapter. The progress
 * dialog is shared between showProgressDialog and the subscriber, which dismisses it on data or on
 * error.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.content.Intent;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccessGradeActivity extends BaseAppCompatActivity {
    private static final String TAG = AccessGradeActivity.class.getSimpleName();
    Gson gson = new Gson();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_team)
    RecyclerView listTeam;

    private ProgressDialog progressDialog;

    private String teamKind;
    ProjectTeamTempAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_team);
        ButterKnife.bind(this);

        toolbar.setTitle("信用等级考核");
        setupToolbar(toolbar);

        // The dialog must exist before loadTeamInfo starts the request, because the subscriber's
        // callbacks dismiss it.
        showProgressDialog();

        initView();
        loadTeamInfo();
    }

    private void initView() {
        setupRecyclerView();
    }

    private void loadTeamInfo() {
        Intent i = getIntent();
        // A missing extra gives null, which is still put into the request map as CorpCode.
        String corpCode = i.getStringExtra("corpCode");
        fetchProjectTeam(corpCode);
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listTeam.setLayoutManager(manager);
        listTeam.addItemDecoration(new SpacingItemDecoration());
        listTeam.setItemAnimator(new DefaultItemAnimator());
    }

    void fetchProjectTeam(final String corpCode) {
        // The source posts once and emits the raw reply without calling onCompleted, so the dialog
        // is closed by onTeamReceived or onError. An exception thrown by the post or by Gson
        // reaches onError instead of onNext.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, String> parameter = new HashMap<>();
                parameter.put("CorpCode", corpCode);
                String json = HttpUtils.postMapWithTag("http://203.0.113.10/app/KaoHe/CorpKaoHe.ashx", parameter, TAG);

                subscriber.onNext(json);
            }
        }).map(new Func1() {
            @Override
            public Object call(Object o) {
                return parseTeam((String) o);
            }

            public ProjectTeam parseTeam(String json) {
                Log.i(TAG, "json: " + json);

                ProjectTeam team = gson.fromJson(json, ProjectTeam.class);

                return team;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onTeamReceived((ProjectTeam) o);
            }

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

            public void onTeamReceived(ProjectTeam team) {
                Log.i(TAG, "projectinfo: " + team.toString());
                showProjectTeam(team);
                progressDialog.dismiss();
            }
        });
    }

    void showProgressDialog() {
        // The dialog is indeterminate and cancelable, so the user can dismiss it with back while
        // the request keeps running.
        progressDialog = ProgressDialog.show(this, null, "正在获信息", true, true);
    }

    private void showProjectTeam(ProjectTeam team) {
        Log.d(TAG, team.toString());
        showToast(team.msg);

        // A fresh adapter replaces any previous one on each reply.
        adapter = new ProjectTeamTempAdapter(teamKind);
        listTeam.setAdapter(adapter);
        // team.result must be an ArrayList at runtime, or this cast throws ClassCastException.
        adapter.setItems((ArrayList) team.result);
    }
}
