/*
 * Shows paged trade-information lists whose kind is picked from a spinner and narrowed by the
 * search text. Each page is fetched by a form POST on an io thread, and the parsed CallBid rows
 * are appended on the main thread. The spinner position becomes selectedType, which picks the
 * endpoint and body in postRequest, the list that onNext fills and the screen a click opens.
 * reloadList is the single reset path used by search, spinner, swipe and return from the detail
 * screens. It drops requests in flight through loads, empties both lists and asks for page 1.
 */
package com.calderel.meeting.activity.manager_trade_info;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_bids.CallBidDetailActivity;
import com.calderel.meeting.activity.corp_bids.WinBidDetailActivity;
import com.calderel.meeting.adapter.DocumentAdapter;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CallBid;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.KeyboardUtils;
import com.calderel.meeting.util.NetworkUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.PullToRefereshRecyclerView.PTRecyclerView;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TradeInfoActivity extends BaseAppCompatActivity {

    private static final String TAG = TradeInfoActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.spinner_city)
    Spinner mSpinnerCity;
    @Bind(R.id.rv_trade_info)
    PTRecyclerView mRvTradeInfo;
    @Bind(R.id.srl)
    SwipeRefreshLayout mSrl;
    /**
     * Replaced on every spinner selection, so its load-more layout and click listener are set
     * again in onItemSelected each time.
     */
    private DocumentAdapter adapter;
    /**
     * The page last requested, counted from 1. Load-more raises it before the request, and a
     * failure of any page above 1 lowers it again.
     */
    private int pageNum;
    /**
     * Sent as Name for types 0 to 3. A null query is stored as the empty string.
     */
    private String keyword = "";
    /**
     * Holds the rows for types 0 to 3. Type 4 fills projectInfoList instead, so msgList stays
     * empty for that type.
     */
    private List<CallBid.MsglistBean> msgList = new ArrayList<CallBid.MsglistBean>();
    private List<CallBid.ProjectinfoBean> projectInfoList = new ArrayList<CallBid.ProjectinfoBean>();
    private AlertDialog loadingDialog;
    /**
     * The spinner position. Types 0 to 4 are handled, and the value drives the request, the list
     * that is filled and the click target.
     */
    private int selectedType;
    /**
     * Read once in onCreate. When it is null, UserId is sent empty.
     */
    private User user;
    /** The list requests under way; a reload drops them. */
    private CompositeSubscription loads = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_info);
        ButterKnife.bind(this);
        user = SessionManager.getInstance().getUser();
        // The dialog is built before the spinner is wired, because hideLoading dismisses it
        // without a null check once replies arrive.
        initDialog();
        initViews();
        initSpinner();
        initSearch();
    }

    private void initDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.fragment_loading, null);
        loadingDialog.setView(view);
    }

    /**
     * 初始化带搜索框的toolbar
     */
    private void initSearch() {
        if(mSearchView != null) {
            try {      //--拿到字节码
                // If the private field does not exist under this name, the exception is printed
                // and the search box keeps its default background.
                Class<?> argClass = mSearchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(mSearchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
                //--如果不是私有的,可以直接 .  操作
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //搜索栏文字监听
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change, including clearing the box, reloads from page 1. reloadList
                // drops the request from the previous keystroke, so only the latest query's rows
                // are appended.
                if (s == null) {
                    keyword = "";
                } else {
                    keyword = s;
                }
                Log.i(TAG, "newText-->" + s);
                reloadList();
                return false;
            }
        });
    }

    /**
     * 信息类型选择下拉栏
     */
    private void initSpinner() {
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "pos-->" + position + "  id-->" + id);
                // The position is stored before the reload so postRequest and onNext see the new
                // type. initItemClick must run after the new adapter is assigned, since it
                // attaches to whatever adapter the field holds.
                selectedType = position;
                adapter = new DocumentAdapter();
                mRvTradeInfo.setAdapter(adapter);
                adapter.setLoadMoreLayout(R.layout.view_loadmore);
                initItemClick();
                reloadList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 列表项点击
     */
    private void initItemClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A click is ignored while msgList is empty, which is always the case for type 4.
                // Only types 0 and 1 open a screen; clicks on types 2 and 3 do nothing.
                if (msgList == null ||
                        msgList.size() == 0) {
                    return;
                }
                switch (selectedType) {
                    case 0:
                        openCallBidDetail(pos);
                        break;
                    case 1:
                        openWinBidDetail(pos);
                        break;
                }
            }
        });
    }

    /**
     * 中标结果详情
     */
    private void openWinBidDetail(int pos) {
        Intent intent = new Intent(TradeInfoActivity.this, WinBidDetailActivity.class);
        // All extras come from the clicked msgList row. Request code 200 makes onActivityResult
        // reload the list.
        intent.putExtra("URL", msgList.get(pos).getURL());
        intent.putExtra("AreaCode", msgList.get(pos).getAreacode());
        intent.putExtra("ProjectID", "" + msgList.get(pos).getID());
        intent.putExtra("IsFocus", msgList.get(pos).getIsFocus());
        intent.putExtra("ProjectKeyGuid", msgList.get(pos).getKeyGUID());
        intent.putExtra("type","type");
        startActivityForResult(intent, 200);
    }

    /**
     * 招标公告详情
     */
    private void openCallBidDetail(int pos) {
        // Same extras as the result screen, but the key GUID comes from getKeyguid and the request
        // code is 100.
        Intent intent = new Intent(TradeInfoActivity.this, CallBidDetailActivity.class);
        intent.putExtra("URL", msgList.get(pos).getURL());
        intent.putExtra("AreaCode", msgList.get(pos).getAreacode());
        intent.putExtra("ProjectID", "" + msgList.get(pos).getID());
        intent.putExtra("IsFocus", msgList.get(pos).getIsFocus());
        intent.putExtra("ProjectKeyGuid", msgList.get(pos).getKeyguid());
        intent.putExtra("type","type");
        startActivityForResult(intent, 100);
    }

    /**
     * 刷新列表
     */
    private void reloadList() {
        // Order: drop focus and the keyboard, reset to page 1, drop the requests still under
        // way, clear both lists, show loading, then request. A reply therefore never lands on
        // rows of an older query.
        mSearchView.clearFocus();
        KeyboardUtils.hideKeyboardInActivity(this);
        pageNum = 1;
        // clear() unsubscribes the pending loads and keeps the composite usable for the next add.
        loads.clear();
        msgList.clear();
        projectInfoList.clear();
        Log.i("callBidList", "callBidList-->" + msgList.size());
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        mSrl.setRefreshing(true);
        loadList(pageNum);
    }

    /**
     * 加载列表
     */
    private void loadList(final int page) {
        // Without a network no request is made. Loading is hidden, a load-more gives back its page
        // number and the lists stay as they were.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hideLoading();
            mRvTradeInfo.stopLoading();
            if (pageNum == page && page > 1) {
                pageNum--;
            }
            ToastUtil.show(this, "网络未连接");
            return;
        }
        loads.add(Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        // This runs on the io scheduler chosen below, so the blocking POST in
                        // postRequest stays off the main thread.
                        postRequest(subscriber, page);
                    }
                })
                .map(new Func1<String, CallBid>() {
                    @Override
                    public CallBid call(String result) {
                        Log.i(TAG, "call: " + result);
                        // A body Gson cannot parse throws here and lands in onError.
                        CallBid callBidInfo = new Gson().fromJson(result, CallBid.class);
                        return callBidInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CallBid>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        mRvTradeInfo.stopLoading();
                        // Only the page just advanced is given back. If load-more set pageNum to 3
                        // and this reply is for page 3, pageNum returns to 2 and the next pull
                        // asks for 3 again. Page 1 is never lowered.
                        if (pageNum == page && page > 1) {
                            pageNum--;
                        }
                        ToastUtil.show(TradeInfoActivity.this, "输入有误");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CallBid callBidBean) {
                        hideLoading();
                        mRvTradeInfo.stopLoading();
                        if ("200".equals(callBidBean.getCode())) {
                            // selectedType is read when the reply arrives. Every type change runs
                            // reloadList, whose loads.clear() drops the older request.
                            if (selectedType != 4) {
                                msgList.addAll(callBidBean.getMsglist());
                                adapter.setMessages(msgList);
                            } else if(selectedType == 4) {       //待办事项
                                projectInfoList.addAll(callBidBean.getProjectinfo());
                                adapter.setProjectInfos(projectInfoList);
                            }
                        } else if ("400".equals(callBidBean.getCode())) {
                            ToastUtil.show(TradeInfoActivity.this, callBidBean.getMsg());
                        }
                    }
                }));
    }

    private void hideLoading() {
        mSrl.setRefreshing(false);
        loadingDialog.dismiss();
    }

    /**
     * 请求数据
     */
    private void postRequest(Subscriber<? super String> subscriber, int page) {
        // Types 0 to 3 send the same form fields and differ only in endpoint. Type 4 sends its own
        // set of fields and pages with PageIndex.
        Map<String, String> map = new HashMap<String, String>();
        if (selectedType == 0) {        //招标公告列表
            map.put("Name", keyword);
            map.put("Type", "");
            map.put("AreaCode", "06");
            map.put("DateStart", "");
            map.put("DateEnd", "");
            map.put("UserId", user == null ? "" : user.ID);
            map.put("PageSize", "10");
            map.put("PageNum", "" + page);
        } else if (selectedType == 1 ||
                selectedType == 2 |
                        selectedType == 3) {      //中标公示、答疑纪要、变更公告
            map.put("Name", keyword);
            map.put("Type", "");
            map.put("AreaCode", "06");
            map.put("DateStart", "");
            map.put("DateEnd", "");
            map.put("UserId", user == null ? "" : user.ID);
            map.put("PageSize", "10");
            map.put("PageNum", "" + page);
        } else if (selectedType == 4) {       //待办事项
            map.put("DogID", "8000952");
            map.put("NotinID", "");
            map.put("All", "1");
            map.put("PageIndex", "" + page);
            map.put("PageSize", "" + "10");
        }
        Log.i(TAG,  "POST参数: " + map.toString());

        // Each type from 0 to 4 posts to its own endpoint and emits the raw reply string, which
        // the map step then parses.
        if (selectedType == 0) {
            String callBidStr = HttpUtils.postMapWithTag("http://203.0.113.23/app/zbgg/GetZBGgList.ashx", map, TAG);
            subscriber.onNext(callBidStr);
        } else if (selectedType == 1) {
            String winBidStr = HttpUtils.postMapWithTag("http://203.0.113.23/app/zbgs/GetZBGSList.ashx", map, TAG);
            subscriber.onNext(winBidStr);
        } else if (selectedType == 2) {
            String noteStr = HttpUtils.postMapWithTag("http://203.0.113.23/app/ZTB/GetDYList.ashx", map, TAG);
            subscriber.onNext(noteStr);
        } else if (selectedType == 3) {
            String changeStr = HttpUtils.postMapWithTag("http://203.0.113.23/app/ZTB/GetBGGSList.ashx", map, TAG);
            subscriber.onNext(changeStr);
        } else if (selectedType == 4) {
            String todoStr = HttpUtils.postMapWithTag("http://203.0.113.23/app/work/APPGetNotifyMessage.ashx", map, TAG);
            subscriber.onNext(todoStr);
        }
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRvTradeInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvTradeInfo.setItemAnimator(new DefaultItemAnimator());

        //上拉加载更多
        mRvTradeInfo.setLoadMore(new PTRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore(PTRecyclerView recyclerView) {
                // pageNum is raised before the call, so loadList both sends and, on failure,
                // checks against the new number.
                pageNum++;
                loadList(pageNum);
            }
        });

        //下拉刷新
        mSrl.setRefreshing(true);
        //刷新颜色
        mSrl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail screens reload the list from page 1 on return, whatever the result code.
        if(requestCode == 200) {
            reloadList();
        } else if(requestCode == 100) {
            Log.i(TAG, "pageNum-->" + pageNum);
            reloadList();
        }
    }


}
