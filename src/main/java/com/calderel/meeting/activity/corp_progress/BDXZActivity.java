/*
 * Lets the user pick one bid section for the project number passed in the "PrjNum" extra, and
 * returns that choice to the caller. onCreate sets up the toolbar and calls loadBidSections. That
 * method shows a progress dialog, posts the number on RxJava's io scheduler, parses the body into
 * BidInfo with Gson, and handles the result on the main thread. When the response code is "200",
 * addBidOptions adds one radio button per section. Tapping a button returns the section's BidName
 * and BKeyGuid with RESULT_OK and finishes. The subscription is stored so onDestroy can
 * unsubscribe.
 */
package com.calderel.meeting.activity.corp_progress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.BidInfo;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BDXZActivity extends AppCompatActivity {
    private static final String TAG = BDXZActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_bdxz)
    LinearLayout llBdxz;
    @Bind(R.id.rg_bd)
    RadioGroup rgBd;

    private String prjNum = "";
    ProgressDialog progressDialog;  //加载框
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdxz);
        ButterKnife.bind(this);
        prjNum = getIntent().getStringExtra("PrjNum");
        Log.i(TAG, prjNum);
        setupToolbar();
        loadBidSections();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 加载标段数据
     */
    private void loadBidSections() {
        // The dialog is created once and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "正在获取标段项...", true);
        } else {
            progressDialog.show();
        }
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, String> mapPost = new Hashtable<>();
                mapPost.put("PrjNum", prjNum);
                Log.i(TAG, "POST参数: " + mapPost.toString());
                // The source emits one value, the raw response body. An exception thrown by the
                // post, or by Gson in map, ends in onError, which shows the exception's message.
                subscriber.onNext(HttpUtils.postMapWithTag("http://203.0.113.10/app/work/GetSGBList.ashx", mapPost, TAG));
            }
        }).map(new Func1<String, BidInfo>() {
            @Override
            public BidInfo call(String s) {
                Log.i(TAG, "call: " + s);
                return new Gson().fromJson(s, BidInfo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BidInfo>() {
            @Override
            public void onCompleted() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(BDXZActivity.this, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(BidInfo bidInfo) {
                // The dialog is dismissed here too, because onNext is the path that carries the
                // data.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (bidInfo != null) {
                    // The code is compared as a string. Any other code shows the server's msg, and
                    // a null BidInfo only closes the dialog.
                    if ("200".equals(bidInfo.code)) {
                        addBidOptions(bidInfo);
                    } else {
                        ToastUtil.show(BDXZActivity.this, bidInfo.msg);
                    }
                }
            }
        });

    }

    /**
     * 设置标段的选项
     */
    private void addBidOptions(final BidInfo bidInfo) {
        // Each row takes the toolbar's current measured height.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, toolbar.getHeight());

        final List<BidInfo.ResultlistBean> rlist = bidInfo.resultlist;
        for (int i = 0; i < rlist.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(lParam);
            radioButton.setText(rlist.get(i).BidName);
            rgBd.addView(radioButton);
            // A final copy of i lets each click listener read its own section.
            final int index = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("BidName", rlist.get(index).BidName);
                    intent.putExtra("BKeyGuid", rlist.get(index).BKeyGuid);
                    // The caller receives RESULT_OK with the tapped section's BidName and
                    // BKeyGuid.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }
    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late result from reaching the dialog and views of a destroyed
        // activity, and dismissing the dialog avoids a leaked window.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through Up calls no setResult, so the caller gets RESULT_CANCELED. The
                // method returns true for every item.
                finish();
                break;
        }
        return true;
    }
}
