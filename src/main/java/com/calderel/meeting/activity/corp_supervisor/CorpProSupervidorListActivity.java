/*
 * Shows the current user's inspection records as a paged list that grows as the user scrolls, and
 * lets the user refresh it, open or create a record, and delete recent ones. Each page comes from
 * a JSON POST run on an IO thread; Gson parses the reply and the result is handled on the main
 * thread. The field pageNum always holds the next page to request, and progressList is the single
 * list the adapter shows. A swipe refresh, a return from the detail screen and a successful delete
 * all change that list. Any detail screen launched from here reloads the list from page 0 when it
 * returns.
 */
package com.calderel.meeting.activity.corp_supervisor;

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
 * 检查记录列表
 */
public class CorpProSupervidorListActivity extends BaseAppCompatActivity {
    private static final String TAG = CorpProSupervidorListActivity.class.getSimpleName();
    /**
     * Next page index to request; it starts at 0 and each call site passes the current value and
     * then increments it, so a page in flight is always pageNum - 1.
     */
    int pageNum;
    @Bind(R.id.rv_content)
    PTRecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    CorpProProgressListAdapter adapter;
    /**
     * Accumulates every loaded page in order; list positions from the adapter index straight into
     * it.
     */
    List<ProgressListBean.ResultlistBean> progressList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_supervidor_insepction);
        ButterKnife.bind(this);
        initViews();
        // Requests page 0 and leaves pageNum at 1, so the first load-more asks for page 1.
        loadPage(pageNum++);
    }

    void initViews() {
        toolbar.setTitle("记录列表");
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new CorpProProgressListAdapter();
        recyclerView.setAdapter(adapter);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets paging and empties the shown list before reloading, so the refreshed page
                // 0 replaces the old rows instead of being appended to them.
                pageNum = 0;
                progressList.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageNum++);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CorpProSupervidorListActivity.this, CorpProSupervidorDetailActivity.class);
                // The record ID is sent as a string extra; the detail screen is opened with
                // request code 0x5 so its return triggers a reload in onActivityResult.
                intent.putExtra("ID", (progressList.get(position).getID() + ""));
                startActivityForResult(intent, 0x5);
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // Deletion is only offered for records created less than one day before now; older
                // ones get a toast and no dialog.
                if (DateUtils2.isOverOneDay(progressList.get(position).getCreateDate(), DateUtils2.currentDateTime())) {
                    showToast("您只能删除一天之内建立的检查项目");
                    Log.i(TAG, "不能删除企业检查项目，超时");
                } else {
                    new AlertDialog.Builder(CorpProSupervidorListActivity.this)
                            .setMessage("确定要删除对 " + progressList.get(position).getProName() + " 的检查吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete request reuses the long-pressed position captured
                                    // when the dialog was built, both to read the ID here and to
                                    // remove the row after success.
                                    Observable.create(new Observable.OnSubscribe<String>() {
                                        @Override
                                        public void call(Subscriber<? super String> subscriber) {
                                            JSONObject paramObj = new JSONObject();
                                            try {
                                                paramObj.put("MethodCall", "del");
                                                JSONObject project = new JSONObject();
                                                project.put("ID", progressList.get(position).getID() + "");
                                                paramObj.put("Project", project);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String json = HttpUtils.postJsonWithTag("http://203.0.113.1/flyapp/ProjectProgress/ProjectProgress.ashx",
                                                    paramObj, TAG);
                                            subscriber.onNext(json);
                                        }
                                    }).map(new Func1<String, String>() {
                                        @Override
                                        public String call(String json) {
                                            // Starts from the network error text and switches to
                                            // the success text only when the reply parses and its
                                            // code is "200"; a parse failure is caught and still
                                            // yields the error text.
                                            String message = getString(R.string.err_network);
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                if ("200".equals(jsonObject.getString("code"))) {
                                                    message = "删除成功";
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return message;
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<String>() {
                                                @Override
                                                public void call(String result) {
                                                    ToastUtil.show(CorpProSupervidorListActivity.this, result);
                                                    // The success check compares against the exact
                                                    // message set in the map step, so only a "200" reply
                                                    // removes the row from the local list.
                                                    if ("删除成功".equals(result)) {
                                                        progressList.remove(position);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                }
                            }).show();
                }
                return true;
            }
        });
        // The footer view is shown below the rows while the recycler view's load-more listener can
        // fetch further pages.
        adapter.showFooter(R.layout.view_loadmore);
        recyclerView.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView pTRecyclerView) {
                // Requests the page held in pageNum and advances it; for example, after pages 0
                // and 1 have loaded, this asks for page 2 and leaves pageNum at 3.
                loadPage(pageNum++);
                Log.i(TAG, "OnRefresh: " + pageNum);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x5 is handled, and the result code is ignored, so returning from the
        // detail screen by any route clears the list and reloads it from page 0 with the refresh
        // spinner showing.
        if (requestCode == 0x5) {
            Log.i(TAG, "onActivityResult: 请求刷新");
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
                finish();
                break;
            case R.id.menu_item_report:
                // Opens the detail screen without an ID extra, for a new record, using the same
                // request code so the list reloads on return.
                startActivityForResult(new Intent(this, CorpProSupervidorDetailActivity.class),0x5);
                break;
        }
        return true;
    }

    /**
     * The pageNum parameter shadows the field; the field is read as
     * CorpProSupervidorListActivity.this.pageNum in onError to undo the increment done by the
     * caller.
     */
    void loadPage(final int pageNum) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject paramObj = new JSONObject();
                try {
                    paramObj.put("MethodCall", "list");
                    JSONObject project = new JSONObject();
                    project.put("ProUserID", SessionManager.getInstance().getUser().ID);
                    project.put("ProCorpType", 42 + "");
                    paramObj.put("Project", project);
                    // Page number and page size are both sent as strings, with 10 records per
                    // page.
                    paramObj.put("PageNum", pageNum + "");
                    paramObj.put("PageSize", "10");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "POST参数: " + paramObj.toString());
                String json = HttpUtils.postJsonWithTag("http://203.0.113.1/flyapp/ProjectProgress/ProjectProgress.ashx",
                        paramObj, TAG);
                subscriber.onNext(json);
            }
        }).map(new Func1<String, ProgressListBean>() {
            @Override
            public ProgressListBean call(String json) {
                Log.i(TAG, "call: " + json);
                Gson gson = new Gson();
                // A reply that Gson cannot parse makes this step throw, and RxJava passes that
                // error to onError below instead of onNext.
                return gson.fromJson(json, ProgressListBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressListBean>() {
                    @Override
                    public void onCompleted() {
                        srl.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        srl.setRefreshing(false);
                        recyclerView.onLoadComplete();
                        // If no later page was requested since this one, pageNum is rolled back to
                        // the failed page so the next load-more retries it; for example, a failed
                        // page 2 leaves pageNum at 3 and this resets it to 2.
                        if (CorpProSupervidorListActivity.this.pageNum == pageNum + 1) {
                            CorpProSupervidorListActivity.this.pageNum = pageNum;
                        }
                        ToastUtil.show(CorpProSupervidorListActivity.this, e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProgressListBean progressListBean) {
                        srl.setRefreshing(false);
                        recyclerView.onLoadComplete();
                        // Code "200" appends the page's records and hands the whole list to the
                        // adapter, "400" shows the server's message, and any other code only stops
                        // the loading indicators.
                        if ("200".equals(progressListBean.getCode())) {
                            progressList.addAll(progressListBean.getResultlist());
                            adapter.setProgressList(progressList);
                        } else if ("400".equals(progressListBean.getCode())) {
                            ToastUtil.show(CorpProSupervidorListActivity.this, progressListBean.getMsg());
                        }
                    }
                });
    }
}
