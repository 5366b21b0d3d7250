/*
 * Shows a list of stop or resume reasons fetched from the server and hands the one the user taps
 * back to the calling screen. onCreate sets the layout, binds the views, sets up the toolbar and
 * then starts loadReasons, which posts a request on an io thread, parses the JSON reply into a
 * SingleBean and handles it on the main thread. When the reply code is "200", showReasons adds one
 * radio button per reason, and a tap on a button returns that reason's typeName and typeValue with
 * RESULT_OK and closes the screen. One progress dialog field is shared between the load and the
 * subscriber callbacks that close it.
 */
package com.calderel.meeting.activity.construction_inspect;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.SingleBean;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 这个类用于显示选择停工原因界面
 */

public class StopOrStartReasonActivity extends BaseAppCompatActivity {

    private static final String TAG = StopOrStartReasonActivity.class
            .getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rg_bd)
    RadioGroup rgBd;
    @Bind(R.id.et_monomer)
    EditText etMonomer;
    /**
     * Created on the first load and reused on later ones; onNext, onCompleted and onError each
     * dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monomer_choice);
        // Has to run after setContentView so the ids exist, and before initToolbar, which uses
        // toolbar and etMonomer.
        ButterKnife.bind(this);
        initToolbar();
        loadReasons();
    }

    /**
     * 获取停工原因数据
     */
    @SuppressWarnings("unchecked")
    private void loadReasons() {

        // Reuses an existing dialog instead of creating a second one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(StopOrStartReasonActivity.this,
                    null, "正在获取...", true);
        } else {
            progressDialog.show();
        }

        // The raw OnSubscribe gets its subscriber as an Object, hence the cast below; it emits one
        // response string and sends no completion signal, so onNext is where the dialog is closed
        // after a reply.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                Subscriber subscriber = (Subscriber) o;
                Map<String, String> params = new Hashtable<>();
                params.put("type", "reason");
                Log.i(TAG, "POST参数: " + params.toString());
                // Blocking POST with the single type=reason parameter; it runs off the main thread
                // because of subscribeOn below.
                String reason = HttpUtils.postMapWithTag("http://203.0.113.10/app/Work/GetReason.ashx", params, TAG);
                subscriber.onNext(reason);
            }
        }).map(new Func1() {
            @Override
            public SingleBean call(Object o) {
                Log.i(TAG, "call: " + o);
                // Gson returns null for an empty or null response string, which is the null case
                // onNext reports.
                SingleBean singleBean = new Gson().fromJson((String) o, SingleBean.class);
                return singleBean;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SingleBean>() {

                    @Override
                    public void onNext(SingleBean singleBean) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (singleBean == null) {
                            showToast("\u7f51\u7edc\u5f02\u5e38");
                        } else {
                            // Only code "200" counts as success; putting the literal first keeps a
                            // null code from throwing and sends it to the server-message branch.
                            if ("200".equals(singleBean.getCode())) {
                                showReasons(singleBean);
                            } else {
                                ToastUtil.show(
                                        StopOrStartReasonActivity.this,
                                        singleBean.getMsg());
                            }
                        }
                    }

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
                        ToastUtil.show(StopOrStartReasonActivity.this,
                                e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 将停工原因数据加载到RadioBox中
     */
    private void showReasons(final SingleBean singleBean) {

        // One shared params object: every button is full width and as tall as the toolbar measures
        // at the moment the reply arrives.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, toolbar.getHeight());

        final List<SingleBean.ResultlistBean> reasons = singleBean.getResultlist();
        // Buttons are appended in list order after any children rgBd already has.
        for (int i = 0; i < reasons.size(); i++) {

            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(reasons.get(i).getTypeName());
            rgBd.addView(radioButton);
            // Final copy of i for the listener; for example the third button captures index 2 and
            // returns reasons.get(2).
            final int index = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("typeName", reasons.get(index).getTypeName());
                    intent.putExtra("typeValue", reasons.get(index).getTypeValue());
                    // The caller reads the typeName and typeValue extras from this intent.
                    setResult(RESULT_OK, intent);
                    StopOrStartReasonActivity.this.finish();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu shows nothing beyond the home
        // arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the home arrow finishes without setResult, so the caller gets
                // RESULT_CANCELED and no reason extras.
                finish();
                break;
            default:
                break;
        }
        // Every item is reported as handled, including ones not matched above.
        return true;
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        toolbar.setTitle("停复工原因");
        setSupportActionBar(toolbar);
        // setSupportActionBar just ran, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout's edit text is not needed on this screen.
        etMonomer.setVisibility(View.GONE);
    }

}
