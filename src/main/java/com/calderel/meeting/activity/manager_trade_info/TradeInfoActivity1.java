/*
 * Shows a trade-info menu screen whose three rows open the call-for-bids list, the won-bids list
 * and the followed-items screen. On creation it reads the session user, sets up the toolbar with
 * an up arrow, and posts the user's ID to fetch a city list. The first city returned is stored in
 * the session. One progress dialog is reused across loads and is dismissed on success, on error
 * and in onDestroy.
 */
package com.calderel.meeting.activity.manager_trade_info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calderel.meeting.R;
import com.calderel.meeting.json.JsonParser;
import com.calderel.meeting.activity.corp_bids.CallBidListActivity;
import com.calderel.meeting.activity.corp_bids.MyFocusActivity;
import com.calderel.meeting.activity.corp_bids.WinBidListActivity;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidCity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.util.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeInfoActivity1 extends BaseAppCompatActivity {


    private static final String logTag = TradeInfoActivity1.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_call)
    LinearLayout mLlCall;
    @Bind(R.id.ll_win)
    LinearLayout mLlWin;
    @Bind(R.id.ll_my_focus)
    LinearLayout mLlMyFocus;
    private User user;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_info_1);
        ButterKnife.bind(this);

        // user must be non-null by the time loadCityList runs, because that method reads user.ID
        // directly.
        user = SessionManager.getInstance().getUser();


        initToolbar();

        loadCityList();

    }

    private void loadCityList() {
        showProgress();
        JSONObject jsonObject = new JSONObject();
        // If put fails, the stack trace is printed and the request is still sent with whatever the
        // object holds.
        try {
            jsonObject.put("UserID", user.ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(logTag, jsonObject.toString());

        RequestQueueManager.postJson("http://203.0.113.23/flyapp/ZBGG/GetCityList.ashx", jsonObject, new RequestQueueManager.JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissProgress();
                Log.i(logTag, response.toString());
                BidCity bidCity = JsonParser.parseBidCity(response.toString());
                // A missing or empty response, or an empty list, ends here without a message, and
                // any city saved earlier is left in place. The dialog was already dismissed above.
                if (bidCity == null || bidCity.getMsglist() == null || bidCity.getMsglist().isEmpty()) {
                    return;
                }
                // Only the first entry is kept. For example, if the list holds three cities, index
                // 0 is saved and the other two are dropped.
                BidCity.MsglistBean msglistBean = bidCity.getMsglist().get(0);
                SessionManager.getInstance().saveBidCity(msglistBean);
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgress();
                ToastUtil.show(TradeInfoActivity1.this,volleyError.getMessage());
            }
        });
    }

    /**
     * The null check lets onDestroy call this even when showProgress never ran.
     */
    private void dismissProgress(){
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // With the reference cleared, a later showProgress would build a new dialog instead of
        // reusing one tied to this destroyed activity.
        progressDialog = null;
        super.onDestroy();
    }

    private void showProgress (){
        // The first call creates an indeterminate dialog with no title. Later calls re-show the
        // same instance, so repeated loads never stack dialogs.
        if (progressDialog==null){
            progressDialog = ProgressDialog.show(this,null,"数据加载中...",true);
        }else
            progressDialog.show();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bound toolbar set on the previous line, so it is
        // non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no items apart from the up
        // arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in initToolbar, and it closes the screen. The method
            // returns true for every item, so all of them count as handled.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @OnClick({R.id.ll_call, R.id.ll_win, R.id.ll_my_focus})
    public void onClick(View view) {
        // Dispatches by view id, and any id other than the three rows does nothing.
        switch (view.getId()) {
            case R.id.ll_call:
                startActivity(new Intent(this,CallBidListActivity.class));
                break;
            case R.id.ll_win:
                startActivity(new Intent(this,WinBidListActivity.class));
                break;
            case R.id.ll_my_focus:
                startActivity(new Intent(this,MyFocusActivity.class));
                break;
        }
    }
}
