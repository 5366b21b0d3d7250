/*
 * Shows a paged list of project rows tied to the signed-in user's ID, and lets the user open, add
 * or delete a row. loadPage posts a JSON "list" call on an io thread and parses the reply with
 * Gson into ProgressListBean. On the main thread it appends the rows to projectList, the list the
 * adapter draws. pageNum holds the next page to ask for, and every caller passes pageNum++. A
 * reset to page 0 (swipe, or return from the detail screen) empties projectList first, and
 * listGeneration makes the page-0 request discard replies still in flight. Deletes post a "del"
 * call and remove the row locally when it succeeds.
 */
package com.calderel.meeting.activity.manager_illegal_project;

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

public class IllegalProjectActivity extends BaseAppCompatActivity {

    private static final String TAG = IllegalProjectActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    PTRecyclerView recyclerView;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * The rows on screen, in page order. The adapter is handed this same list after each page, and
     * click handlers index into it by adapter position.
     */
    List<ProgressListBean.ResultlistBean> projectList = new ArrayList<ProgressListBean.ResultlistBean>();
    /**
     * Starts at 0. Because callers send pageNum++, the field is already one ahead while a request
     * runs: page 0 is sent and pageNum reads 1.
     */
    int pageNum;
    /** Advances whenever page 0 is requested, so replies to requests made before a reload are ignored. */
    int listGeneration;
    CorpProProgressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_insepction);
        ButterKnife.bind(this);
        initViews();
        loadPage(pageNum++);
    }

    void loadPage(final int page) {
        // Page 0 opens a new generation and later pages join the current one. For example, a swipe
        // refresh moves listGeneration from 1 to 2, so a page-3 reply still tagged 1 is dropped in
        // both onNext and onError.
        final int generation = page == 0 ? ++listGeneration : listGeneration;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The body holds the method name, the user's ID nested under Project, and the page
                // as a string with a fixed page size of 10. A JSONException is only printed, so
                // the request still goes out with whatever keys were set.
                JSONObject map = new JSONObject();
                try {
                    map.put("MethodCall", "list");
                    JSONObject project = new JSONObject();
                    project.put("ProUserID", SessionManager.getInstance().getUser().ID);
                    map.put("Project", project);
                    map.put("PageNum", page + "");
                    map.put("PageSize", "10");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG,  "POST参数: " + map.toString());
                // This callback runs on the io scheduler set by subscribeOn below, so the blocking
                // POST stays off the main thread.
                String responseStr = HttpUtils.postJsonWithTag("http://203.0.113.23/app/ProjectBreakLaw/ProjectBreakLaw.ashx", map, TAG);
                subscriber.onNext(responseStr);
            }
        }).map(new Func1<String, ProgressListBean>() {
            @Override
            public ProgressListBean call(String s) {
                Log.i(TAG, "call: " + s);
                // A body Gson cannot parse throws here, and the error is routed to onError.
                ProgressListBean bean = new Gson().fromJson(s, ProgressListBean.class);
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressListBean>() {
                    @Override
                    public void onCompleted() {
                        srl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != listGeneration) {
                            return;
                        }
                        srl.setRefreshing(false);
                        recyclerView.stopLoading();
                        // Sets pageNum back to the failed page so the next load-more asks for it
                        // again. If page 2 fails while pageNum is 3, pageNum becomes 2.
                        pageNum = page;
                        ToastUtil.show(IllegalProjectActivity.this, "网络异常");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProgressListBean bean) {
                        if (generation != listGeneration) {
                            return;
                        }
                        srl.setRefreshing(false);
                        recyclerView.stopLoading();
                        // Code "200" appends the page and "400" shows the server's message. Any
                        // other code leaves the list unchanged and shows nothing.
                        if ("200".equals(bean.getCode())) {
                            projectList.addAll(bean.getResultlist());
                            adapter.setProgressList(projectList);
                        } else if("400".equals(bean.getCode())) {
                            ToastUtil.show(IllegalProjectActivity.this, bean.getMsg());
                        }
                    }
                });
    }

    private void setupToolbar() {
        toolbar.setTitle("违法工程");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void initViews() {
        setupToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CorpProProgressListAdapter();
        recyclerView.setAdapter(adapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNum is reset and the list emptied before the request. The page-0 reply is
                // then the first data appended, and its new generation drops late replies meant
                // for the old list.
                pageNum = 0;
                projectList.clear();
                adapter.notifyDataSetChanged();
                IllegalProjectActivity.this.loadPage(pageNum++);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(IllegalProjectActivity.this, IllegalProjectDetailActivity1.class);
                // pos is the adapter position and indexes projectList directly. Request code 5
                // makes onActivityResult reload the list when the detail screen returns.
                intent.putExtra("ID", "" + projectList.get(pos).getID());
                startActivityForResult(intent, 5);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int pos) {
                String sdCreTime = projectList.get(pos).getCreateDate();
                // When DateUtils2.isOverOneDay returns true for the row's creation time against
                // the current time, only a toast is shown and no dialog opens. Returning true
                // consumes the long press in both branches.
                if(DateUtils2.isOverOneDay(sdCreTime, DateUtils2.currentDateTime())) {
                    showToast("您只能删除一天之内建立的检查项目");
                    Log.i(TAG, "不能删除企业检查项目，超时");
                } else {
                    showDeleteDialog(pos);
                }
                return true;
            }
        });
        adapter.setLoadMoreLayout(R.layout.view_loadmore);
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView recyclerView) {
                // Sends the current pageNum and then advances it, so the log prints the advanced
                // value.
                IllegalProjectActivity.this.loadPage(pageNum++);
                Log.i(TAG, "OnRefresh: " + pageNum);
            }
        });
    }

    private void showDeleteDialog(final int pos) {
        // The row's project name is read now for the message. pos is passed on unchanged when
        // Delete is pressed.
        new AlertDialog.Builder(this)
                .setMessage("确定要删除对 " + projectList.get(pos).getProName() + " 的检查吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteProject(pos);
                    }
                }).show();
    }

    private void deleteProject(final int pos) {
        // The row object is read before the request, so the later removal goes by object rather
        // than by a position that a reload in the meantime could have shifted.
        final ProgressListBean.ResultlistBean item = projectList.get(pos);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject map = new JSONObject();
                try {
                    map.put("MethodCall", "del");
                    JSONObject project = new JSONObject();
                    // The ID is read from the row captured on the main thread when the dialog was
                    // confirmed.
                    project.put("ID", ""+item.getID());
                    map.put("Project", project);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = HttpUtils.postJsonWithTag("http://203.0.113.23/app/ProjectBreakLaw/ProjectBreakLaw.ashx", map, TAG);
                subscriber.onNext(result);
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String resultStr) {
                // Starts as the network-error text. Only a JSON body whose "code" field equals
                // "200" turns it into the success text. A body that is not JSON, or that has no
                // code field, throws JSONException and keeps the default.
                String msg = getString(R.string.err_network);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if ("200".equals(jsonObject.getString("code"))) {
                        msg = "删除成功";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        ToastUtil.show(IllegalProjectActivity.this, msg);
                        // After the toast, the captured row is removed locally only when the delete
                        // succeeded. The whole adapter is then redrawn.
                        if ("删除成功".equals(msg)) {
                            projectList.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors from the POST or the parse step land here and show the
                        // network-error text. The list is left as it is.
                        ToastUtil.show(IllegalProjectActivity.this, getString(R.string.err_network));
                        e.printStackTrace();
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 serves both the row detail screen and the add menu item. Any result code
        // triggers a full reload from page 0, with the refresh spinner shown.
        if (requestCode == 5) {
            Log.i(TAG, "onActivityResult: 请求刷新");
            srl.setRefreshing(true);
            projectList.clear();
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
        // Home closes the screen. The report item opens the detail screen with no ID extra, under
        // the same request code 5. Every item returns true, including items that match no case.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_report:
                Intent intent = new Intent(this, IllegalProjectDetailActivity1.class);
                startActivityForResult(intent, 5);
                break;
        }
        return true;
    }
}
