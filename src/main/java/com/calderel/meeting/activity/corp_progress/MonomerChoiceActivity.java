/*
 * Lets the user pick one entry for a project, either from a list fetched from the server or by
 * typing a title, and returns it to the caller as an activity result. onCreate reads the PrjNum
 * extra. When it is present, loadMonomers posts it on an IO thread, parses the reply with Gson
 * and, for code 200, showOptions adds one radio button per entry. Tapping a button returns that
 * entry's Title and KeyGUID; the confirm menu item returns only the typed Title. Without PrjNum no
 * request is made, and the user is asked to type the value.
 */
package com.calderel.meeting.activity.corp_progress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import rx.schedulers.Schedulers;

/**
 * 单体选择
 */

public class MonomerChoiceActivity extends BaseAppCompatActivity {
    /**
     * Serves as both the log tag and the HTTP request tag.
     */
    private static final String TAG = MonomerChoiceActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rg_bd)
    RadioGroup rgBd;
    @Bind(R.id.et_monomer)
    EditText etMonomer;

    /**
     * Project number from the launching intent; null skips the server lookup.
     */
    private String prjNum;
    /**
     * Created on the first load and reused on later ones.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monomer_choice);
        ButterKnife.bind(this);
        /** 获得工程编号后，获取单体项列表 */
        prjNum = getIntent().getStringExtra("PrjNum");
        initToolbar();
        if (prjNum != null){
            loadMonomers();
        }else {
            showToast("查询单体项为空，请手动输入！");
        }
    }

    private void loadMonomers() {
        // ProgressDialog.show creates and shows the dialog in one step; later calls only re-show
        // the existing instance.
        if (progressDialog == null){
            progressDialog = ProgressDialog.show(this, null, "正在获取单体项...", true);
        }else {
            progressDialog.show();
        }
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, String> param = new Hashtable<>();
                // Hashtable throws on a null value, which the null check in onCreate rules out.
                param.put("PrjNum", prjNum);
                Log.i(TAG, "POST参数: "+param.toString());
                String s = HttpUtils.postMapWithTag("http://203.0.113.23/app/Work/GetSingleProjectByPrjNum.ashx", param, TAG);
                subscriber.onNext(s);
            }
        }).map(new Func1<Object, SingleBean>() {
            @Override
            public SingleBean call(Object o) {
                Log.i(TAG, "call: "+o);
                return new Gson().fromJson((String) o, SingleBean.class);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SingleBean>() {
            @Override
            public void onCompleted() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                ToastUtil.show(MonomerChoiceActivity.this, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(SingleBean bean) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A null bean, as Gson returns for an empty reply, is ignored. A non-200 code
                // shows the server's message.
                if (bean != null){
                    if ("200".equals(bean.getCode())){
                        showOptions(bean);
                    }else{
                        ToastUtil.show(MonomerChoiceActivity.this, bean.getMsg());
                    }
                }
            }
        });
    }

    private void showOptions(SingleBean bean) {
        // Each button spans the full width and takes the toolbar's current height, which is 0 if
        // the toolbar has not been laid out yet.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbar.getHeight());
        final List<SingleBean.ResultlistBean> list = bean.getResultlist();
        for (int i = 0; i < list.size(); i++) {
            final RadioButton radioButton = new RadioButton(MonomerChoiceActivity.this);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(list.get(i).getTitle());
            // A final copy of i, so each click listener reads the entry for its own button.
            final int index = i;
            rgBd.addView(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("Title", list.get(index).getTitle());
                    data.putExtra("KeyGUID", list.get(index).getKeyGUID());
                    // Sends both Title and KeyGUID, while the typed path below sends only Title.
                    setResult(RESULT_OK,data);
                    MonomerChoiceActivity.this.finish();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        // Returning true makes the confirm menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menu_item_confirm:
                //完成，将数据传递到上一个Activity
                String result = etMonomer.getText().toString();
                // Only empty text is rejected; whitespace-only text is returned as typed.
                if ("".equals(result)){
                    showToast("请选择或者输入单体型");
                }else{
                    Intent data1 = new Intent();
                    data1.putExtra("Title", result);
                    setResult(RESULT_OK,data1);
                    this.finish();
                }
                break;
        }
        return true;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
