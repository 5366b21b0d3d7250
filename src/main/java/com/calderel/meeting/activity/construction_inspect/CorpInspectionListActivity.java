/*
 * Lists the user's company inspection tasks in a paged recycler view. It supports swipe-down
 * refresh, load-more on scroll, tap to open a task, and long-press delete for tasks created within
 * a day. Each page load and each delete is an HTTP POST run through an RxJava Observable on the io
 * scheduler, with results delivered on the main thread. pageNum holds the next page to request:
 * each load passes its current value and then increments it, and a failed load can roll it back.
 * Adding or editing a task returns with request code 5, which clears the list and reloads it from
 * page 0.
 */
package com.calderel.meeting.activity.construction_inspect;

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
import com.calderel.meeting.adapter.CorpTaskListAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.OnItemLongClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CorpTaskListBean;
import com.calderel.meeting.util.DateUtils2;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 企业检查任务列表
 */
public class CorpInspectionListActivity extends BaseAppCompatActivity {

    @Bind(R.id.rv_content)
    PTRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Shared by the adapter callbacks and the load and delete handlers; adapter positions index
     * directly into it.
     */
    List<CorpTaskListBean.ResultlistBean> taskList = new ArrayList<>();
    CorpTaskListAdapter adapter;
    /**
     * Next page to request; starts at 0.
     */
    int pageNum = 0;// 请求的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_insepction);
        ButterKnife.bind(this);
        initViews();
        // The post-increment passes 0 and leaves pageNum at 1, so the first load-more asks for
        // page 1.
        loadTasks(pageNum ++);//加载第一页

    }

    void initViews() {
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 设置Adapter
        adapter = new CorpTaskListAdapter();
        recyclerView.setAdapter(adapter);
        // 设置顶部刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list and restarts at page 0 before loading, so the refreshed first
                // page replaces the old rows instead of duplicating them.
                pageNum = 0;
                taskList.clear();
                loadTasks(pageNum ++);
            }
        });

        // 列表点击 和 长按删除

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CorpInspectionListActivity.this, CorpInspectionActivity.class);
                // Concatenation turns the ID into text; the site name is passed as both Addr and
                // Title.
                intent.putExtra("TaskID", "" + taskList.get(position).getID());
                intent.putExtra("Addr", "" + taskList.get(position).getSiteName());
                intent.putExtra("Title", "" + taskList.get(position).getSiteName());
                // Request code 5 makes onActivityResult reload the list when the opened screen
                // returns.
                startActivityForResult(intent, 5);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                String createTime = taskList.get(position).getCreateDate();
                String now = DateUtils2.currentDateTime();
                // Refuses deletion when DateUtils2 reports more than one day between the task's
                // creation time and now; only otherwise is the confirm dialog shown.
                if (DateUtils2.isOverOneDay(createTime, now)) {
                    showToast("您只能删除一天之内建立的检查项目");
                    Log.i("CorpInspectionListAty", "不能删除企业检查项目，超时");
                } else {
                    new AlertDialog.Builder(CorpInspectionListActivity.this).setMessage("确定要删除对 " + taskList.get(position).getSiteName() + " 的检查吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Observable.create(new Observable.OnSubscribe() {
                                        @Override
                                        public void call(Object o) {
                                            // Raw Observable types, so the subscriber is cast in
                                            // order to emit the response string; the POST runs on
                                            // the io scheduler chosen below.
                                            final Subscriber<? super String> s = (Subscriber<? super String>) o;
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            params.put("TaskID"	, "" + taskList.get(position).getID());
                                            params.put("UserID"	, SessionManager.getInstance().getUser().ID);
                                            s.onNext(HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/Work/TaskDel.ashx", params, "CorpInspectionListAty"));
                                        }
                                    }).map(new Func1() {
                                        @Override
                                        public Object call(Object o) {
                                            final String result = (String) o;
                                            // Starts from the network-error text and switches to
                                            // the success text only when the JSON code is "200"; a
                                            // parse failure or any other code keeps the error
                                            // text.
                                            String str = getString(R.string.err_network);// 默认网络错误
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                String code = jsonObject.getString("code");
                                                if ("200".equals(code)) {
                                                    str = "删除成功";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return str;
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1() {
                                        @Override
                                        public void call(Object o) {
                                            final String result = (String) o;
                                            ToastUtil.show(CorpInspectionListActivity.this, result);
                                            // Success is detected by comparing message text, so
                                            // the removal relies on this literal matching the one
                                            // set in the map step.
                                            if ("删除成功".equals(result)) {
                                                // Removes the row at the position captured when the
                                                // long press happened, then redraws the whole list.
                                                taskList.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });

                                }
                            })
                            .show();

                }
                // Consumes the long press in both branches.
                return true;
            }
        });

        // 上拉加载更多
        adapter.setLoadMoreLayout(R.layout.view_loadmore);
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView recyclerView1) {
                // Requests the current pageNum and advances it, so the log line shows the page
                // after the one requested.
                loadTasks(pageNum ++);
                Log.i("CorpInspectionListAty", "OnRefresh: " + pageNum);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 serves both editing and adding; resultCode is not checked, so any return triggers
        // a reload.
        switch (requestCode) {
            case 5: // 编辑或者新建检查项目后，刷新列表
                Log.i("CorpInspectionListAty", "onActivityResult: 请求刷新");
                // Shows the refresh indicator by hand, because this reload is not started by a
                // swipe.
                srl.setRefreshing(true);
                taskList.clear();
                pageNum = 0;
                loadTasks(pageNum ++);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_work_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_report:
                // 添加项目
                Intent intent = new Intent(this, AddCorpInspectionActivity.class);
                startActivityForResult(intent, 5);
                break;
        }
        // Reports every menu selection as handled, whichever item was chosen.
        return true;
    }

    /**
     * Fetches one page for the current user and appends it to taskList; page is final so the error
     * handler can compare it with pageNum.
     */
    void loadTasks(final int page) {
        Observable<CorpTaskListBean> taskListObservable = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber<? super String> s = (Subscriber<? super String>) o;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("UserID"	, SessionManager.getInstance().getUser().ID);
                params.put("PageNum"	, "" + page);
                params.put("PageSize"	, "10");
                // The POST's return value is emitted as a String, which the map step casts and
                // parses with Gson into CorpTaskListBean.
                s.onNext(HttpUtils.postMapWithTag("http://203.0.113.23/flyapp/work/GetCorpTaskList.ashx", params, "CorpInspectionListAty"));

            }
        }).map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        String result = (String) o;
                        Log.i("CorpInspectionListAty", "call: " + result);
                        Gson gson = new Gson();
                        CorpTaskListBean corpTaskListBean = gson.fromJson(result, CorpTaskListBean.class);
                        return corpTaskListBean;
                    }
                });

        taskListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<CorpTaskListBean>() {
                   @Override
                   public void onCompleted() {
                       srl.setRefreshing(false);
                   }

                   @Override
                   public void onError(Throwable e) {
                       srl.setRefreshing(false);
                       recyclerView.finishLoadMore();
                       // Rolls back only if no other load has advanced pageNum since this one
                       // began. Example: loading page 2 set pageNum to 3, so on failure pageNum
                       // returns to 2 and that page is requested again next time.
                       if (pageNum == page + 1) {
                           pageNum = page;
                       }
                       ToastUtil.show(CorpInspectionListActivity.this, e.getMessage());
                       e.printStackTrace();
                   }

                   @Override
                   public void onNext(CorpTaskListBean corpTaskListBean) {
                       srl.setRefreshing(false);
                       recyclerView.finishLoadMore();
                       String code = corpTaskListBean.getCode();
                       // Code 200 appends the page and hands the whole list to the adapter, 400
                       // shows the server's message, and any other code changes nothing.
                       if ("200".equals(code)) {
                           taskList.addAll(corpTaskListBean.getResultlist());
                            adapter.setTaskList(taskList);
                       } else if ("400".equals(code)) {
                           ToastUtil.show(CorpInspectionListActivity.this, corpTaskListBean.getMsg());
                       }
                   }
               });
    }

}
