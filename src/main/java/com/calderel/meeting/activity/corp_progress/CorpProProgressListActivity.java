/*
 * Shows the signed-in user's progress records as a paged list, fetched ten at a time from a remote
 * endpoint. It supports pull-to-refresh, load-more, tap to open a record and long-press to delete.
 * onCreate binds views, wires listeners in initViews and requests page 0. Each loadPage call posts
 * a list request on an IO thread, parses the reply with Gson and appends the rows to progressList
 * on the main thread. pageNum is shared by every trigger: refresh, and returning from a launched
 * screen, reset it to 0 and clear the list before reloading. deleteItem posts a delete request and
 * drops the row only when the server answers with code 200.
 */
package com.calderel.meeting.activity.corp_progress;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.CorpProProgressListAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.OnItemLongClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.ProgressListBean;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 企业进度查看
 */
public class CorpProProgressListActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv_content)
    PTRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Receives progressList through setProgressList after each successful page. The click
     * listeners read rows from progressList by adapter position, so the two must stay in the same
     * order.
     */
    CorpProProgressListAdapter adapter;
    /**
     * Rows from all loaded pages, in load order. Positions passed to the click and long-click
     * callbacks index into this list.
     */
    List<ProgressListBean.ResultlistBean> progressList = new ArrayList<>();
    /**
     * Next page to request. Each loadPage(pageNum++) sends the current value, then advances it:
     * the first three loads ask for pages 0, 1 and 2.
     */
    int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_insepction);
        // Must run before initViews, which dereferences the bound toolbar, recyclerView and srl.
        ButterKnife.bind(this);
        initViews();
        // Requests page 0 and leaves pageNum at 1 for the first load-more.
        loadPage(pageNum++);
    }

    void initViews(){
        toolbar.setTitle("记录列表");
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//需要指定layoutManager
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // getSupportActionBar returns non-null only after setSupportActionBar above has installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new CorpProProgressListAdapter();
        recyclerView.setAdapter(adapter);
        //进行下拉刷新的设置
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means the new page 0 replaces the old rows instead of being
                // appended after them.
                pageNum = 0;
                progressList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageNum++);
            }
        });
        //点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CorpProProgressListActivity.this, CorpProgressDetailActivity1.class);
                // The ID is sent as a string. Request code 5 makes onActivityResult reload the
                // list when the detail screen closes.
                intent.putExtra("ID", progressList.get(position).getID() + "");
                startActivityForResult(intent, 5);
            }
        });
        //长按事件删除
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                /** 超过一天的记录不能删除 */
                if (DateUtils2.isOverOneDay(progressList.get(position).getCreateDate(), DateUtils2.currentDateTime())){
                    showToast("您只能删除一天之内建立的检查项目");
                    Log.i("ProProgressList", "不能删除企业检查项目，超时");
                }else {
                    new AlertDialog.Builder(CorpProProgressListActivity.this)
                            .setMessage("确定要删除对 "+progressList.get(position).getProName() +" 的检查吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteItem(position);
                                }
                            })
                            .show();
                }

                // Returning true marks the long press as handled in both branches.
                return true;
            }
        });
        adapter.setLoadMoreView(R.layout.view_loadmore);
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView rv) {
                loadPage(pageNum++);
                // Logs the value after the increment, i.e. the next page, not the one just
                // requested.
                Log.i("ProProgressList", "OnRefresh: "+pageNum);
            }
        });
    }

    /**
     * Posts a del request carrying the row's ID off the main thread. The raw reply is mapped to a
     * message, and the subscriber shows that message and removes the row only on success. position
     * is captured when the dialog opened, so it must still index the same row when the reply
     * arrives.
     */
    public void deleteItem(final int position){
        //POST数据，DELETE项目记录
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject param = new JSONObject();
                try {
                    param.put("MethodCall", "del");
                    JSONObject project = new JSONObject();
                    project.put("ID", progressList.get(position).getID()+"");
                    param.put("Project", project);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("ProProgressList", "POST参数: "+param.toString());
                String s = HttpUtils.postJsonWithTag("http://203.0.113.23/app/ProjectProgress/ProjectProgress.ashx", param, "ProProgressList");
                subscriber.onNext(s);
            }
        }).map(new Func1<Object, String>() {
                    @Override
                    public String call(Object s) {
                        String msg = getString(R.string.err_network);
                        try {
                            JSONObject json = new JSONObject((String) s);
                            // A missing or non-200 code, or a reply that fails to parse as JSON,
                            // leaves msg as the network error text.
                            if ("200".equals(json.getString("code"))){
                                msg = "删除成功";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return msg;
                    }
                })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                ToastUtil.show(CorpProProgressListActivity.this, s);
                // The success text doubles as the signal to drop the row locally without reloading
                // the list.
                if ("删除成功".equals(s)) {
                    progressList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                ToastUtil.show(CorpProProgressListActivity.this, getString(R.string.err_network));
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is used for both the detail and new-record launches, so returning from either
        // reloads from page 0 with the spinner shown. resultCode is not checked.
        if (requestCode == 5){
            Log.i("ProProgressList", "onActivityResult: 请求刷新");
            srl.setRefreshing(true);
            progressList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 0;
            loadPage(pageNum++);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_work_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menu_item_report:
                // Opens the detail screen with no ID extra, i.e. for a new record. On return,
                // request code 5 reloads the list.
                startActivityForResult(new Intent(this, CorpProgressDetailActivity1.class), 5);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The parameter shadows the field, so the page sent is the value passed in. Builds a list
     * query for the session user with ProCorpType 15, that page and a page size of 10, all sent as
     * strings.
     */
    void loadPage(final int pageNum){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject param = new JSONObject();
                try {
                    param.put("MethodCall", "list");
                    JSONObject project = new JSONObject();
                    project.put("ProUserID", SessionManager.getInstance().getUser().ID);
                    project.put("ProCorpType", "15");
                    param.put("Project", project);
                    param.put("PageNum", pageNum + "");
                    param.put("PageSize", "10");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("ProProgressList", "POST参数: "+param.toString());
                String s = HttpUtils.postJsonWithTag("http://203.0.113.23/app/ProjectProgress/ProjectProgress.ashx", param, "ProProgressList");
                subscriber.onNext(s);
            }
        }).map(new Func1<Object, ProgressListBean>() {
            @Override
            public ProgressListBean call(Object s) {
                Log.i("ProProgressList", "call: "+s);
                // A reply Gson cannot parse is routed to onError below.
                return new Gson().fromJson((String)s, ProgressListBean.class);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressListBean>() {
            @Override
            public void onCompleted() {
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // The refresh spinner and the load-more footer are both stopped on error and on
                // every reply, so neither keeps spinning.
                srl.setRefreshing(false);
                recyclerView.stopLoadMore();
                ToastUtil.show(CorpProProgressListActivity.this, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(ProgressListBean progressListBean) {
                srl.setRefreshing(false);
                recyclerView.stopLoadMore();
                // Code 200 appends this page's rows and hands the whole accumulated list to the
                // adapter. Code 400 shows the server message. Any other code changes nothing.
                if ("200".equals(progressListBean.getCode())){
                    progressList.addAll(progressListBean.getResultlist());
                    adapter.setProgressList(progressList);
                } else if ("400".equals(progressListBean.getCode())){
                    ToastUtil.show(CorpProProgressListActivity.this, progressListBean.getMsg());
                }
            }
        });
    }
}
