/*
 * Drives a two-level feedback picker: first a list of problems, then the scenes for the chosen
 * problem, ending by opening FeedbackDetailActivity with the chosen texts. onCreate binds the
 * views, sets up the RecyclerView and its click listener, and then loads the problem list. Both
 * loads post to the same endpoint on an IO thread with RxJava, parse the JSON with Gson and hand
 * the result to the one shared adapter on the main thread. The level field, together with the two
 * cached lists, is the shared state that click handling and back navigation read to decide what
 * the adapter shows.
 */
package com.calderel.meeting.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.UserFeedbackRvAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.FeedbackBean;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackListActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * One Gson instance serves both parse steps.
     */
    Gson gson = new Gson();
    UserFeedbackRvAdapter adapter;
    /**
     * Filled in the map step of the first successful load. Later calls to loadQuestions and the
     * back handler reuse it without a request.
     */
    List<FeedbackBean.ResultBean> questionList;
    /**
     * Replaced each time a second-level request answers with code 200.
     */
    List<FeedbackBean.ResultBean> sceneList;

    /**
     * Set to 2 only in loadScenes after a code 200 response and lowered only in onBackPressed. The
     * click handler and the request parameters both read it.
     */
    private int level = 1;// 当前列表级别：1为问题列表，2为场景列表

    /**
     * Texts passed as the QueText and SceneText extras to the detail screen.
     */
    String question = "";
    String scene = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        // Must run before setupRecyclerView, which uses toolbar and rv_content straight away.
        ButterKnife.bind(this);
        setupRecyclerView();
        // Comes last because it calls adapter.setItems, and the adapter only exists after
        // setupRecyclerView.
        loadQuestions();
    }

    /**
     * 设置RecyclerView的适配器和事件监听
     */
    void setupRecyclerView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 添加默认的返回图标
        }

        // Created before any data arrives; every list swap afterwards goes through this single
        // adapter.
        adapter = new UserFeedbackRvAdapter();
        rv_content.setAdapter(adapter);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setItemAnimator(new DefaultItemAnimator());

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                /**
                 * item点击事件,
                 * 一级菜单，点击后需要网络加载并填充二级列表
                 * 二级菜单，点击后启动FeedbackDetailActivity
                 */
                if (level == 1) {
                    // Level stays 1 until the scene response arrives with code 200. A second tap
                    // before then records a new question and sends another request.
                    question = questionList.get(position).getDataText();
                    // Cleared so that a question with no scene list reaches the detail screen with
                    // an empty scene, not one left from an earlier pick.
                    scene = "";
                    loadScenes(questionList.get(position).getDataID());
                } else if (level == 2){
                    // Guards against a tap while no scene list has been received.
                    if (sceneList!=null){
                        scene = sceneList.get(position).getDataText();
                        Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailActivity.class);
                        intent.putExtra("QueText", question);
                        intent.putExtra("SceneText", scene);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 如果当前级别为二级，就重新显示一级列表，否则退出Activity。
     */
    @Override
    public void onBackPressed() {
        // Going back from scenes reshows the cached question list with no network call.
        if (level == 2) {
            /**
             * 返回一级列表
             */
            level--;
            tv_title.setText("请选择出现的问题");
            adapter.setItems(questionList);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 拦截菜单项（包括toolbar上的返回按钮）的点击事件，调用onBackPressed实现返回。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, is treated as back. Returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    /**
     * 加载一级菜单列表
     */
    public void loadQuestions() {
        tv_title.setText("请选择出现的问题");
        // Only the first call fetches; once questionList is set, the else branch shows the cached
        // list.
        if (questionList == null) {
            Log.i("FeedbackListActivity", "loadData: list为空");
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    //发起网络请求
                    Map<String, String> UserKind = new HashMap<>();
                    // KindType comes from level, so with the initial level of 1 the top-level
                    // kinds are requested.
                    UserKind.put("KindType", String.valueOf(level));
                    // The response body is returned directly as a String, so this call blocks;
                    // subscribeOn(Schedulers.io()) keeps it off the main thread.
                    String response = HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/FeedBack/GetKindData.ashx", UserKind,
                            "FeedbackListActivity");
                    subscriber.onNext(response);
                }
            }).map(new Func1<String, List<FeedbackBean.ResultBean>>() {
                @Override
                public List<FeedbackBean.ResultBean> call(String response) {
                    Log.i("FeedbackListActivity", "call: " + response);
                    // Runs on the IO thread. A parse failure here goes to the error action below
                    // and shows the network error toast.
                    FeedbackBean Rb = gson.fromJson(response, FeedbackBean.class);
                    // The cache is assigned before the subscriber runs, so by the time the list is
                    // displayed it is already stored for later reuse.
                    questionList = Rb.getResult();
                    return questionList;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<FeedbackBean.ResultBean>>() {
                        @Override
                        public void call(List<FeedbackBean.ResultBean> items) {
                            adapter.setItems(items);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // If the failure came before the assignment in map, questionList stays
                            // null and the list stays empty.
                            ToastUtil.showToast(FeedbackListActivity.this, R.string.err_network);
                        }
                    });
        } else {
            Log.i("FeedbackListActivity", "loadData: list不为空");
            adapter.setItems(questionList);
        }
    }

    /**
     * @param dataId 一级菜单列表元素对应的dataID
     * 加载二级菜单列表
     */
    public void loadScenes(final int dataId) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                //发起网络请求
                Map<String, String> UserKind = new HashMap<>();
                // Requests the next level's kinds, for example level 1 gives KindType 2, filtered
                // by the tapped row's DataID.
                UserKind.put("KindType", String.valueOf(level + 1));
                UserKind.put("DataID", dataId + "");
                String response = HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/FeedBack/GetKindData.ashx", UserKind, "FeedbackListActivity");
                subscriber.onNext(response);
            }
        }).map(new Func1<String, FeedbackBean>() {
            @Override
            public FeedbackBean call(String s) {
                // The whole bean is passed on because the subscriber branches on its code as well
                // as its result.
                FeedbackBean feedbackBean = gson.fromJson(s, FeedbackBean.class);
                return feedbackBean;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FeedbackBean>() {
                    @Override
                    public void call(FeedbackBean response) {
                        // Code 400 means there is no deeper list, so the detail screen opens with
                        // the scene left empty by the click handler. Any code other than 400 or
                        // 200 changes nothing.
                        if ("400".equals(response.getCode())) {
                            //没有下一级列表，直接启动FeedbackDetailActivity
                            Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailActivity.class);
                            intent.putExtra("QueText", question);
                            intent.putExtra("SceneText", scene);
                            startActivity(intent);
                        } else if ("200".equals(response.getCode())) {
                            // The only place the picker moves to the second level, and only once
                            // scene data has actually arrived.
                            level = 2;
                            tv_title.setText("请选择出现问题的场景");
                            sceneList = response.getResult();
                            adapter.setItems(sceneList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.showToast(FeedbackListActivity.this, R.string.err_network);
                    }
                });
    }
}
