/*
 * Loads one intervention project by the KeyGuid extra, shows it for editing, and sends changes or
 * status updates to the server. LoadIntProjectTask fetches the record and, on success, fills the
 * views and builds modifyIntProj, the payload that the map picker and saveModifications later
 * update and post. The cancel and delete buttons go through updateIntProjectStatus, which posts
 * the key, the user and a KindType to the same endpoint. Network work runs off the main thread
 * through AsyncTask or RxJava, and results come back on the main thread to show toasts or finish.
 */
package com.calderel.meeting.activity.construction_location;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.SelectMarkActivity;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.IntProject;
import com.calderel.meeting.bean.ModifyIntProj;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InterventionDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;

    Button submitButton;

    Button cancelButton;

    Button deleteButton;

    Button resetLatLngButton;

    private EditText prjAddressEdit;
    private EditText buildCorpNameEdit;
    private EditText builderEdit;
    private EditText builderTelEdit;
    private EditText prjNameEdit;
    private EditText createTimeEdit;

    /**
     * Read from the KeyGuid extra in initViews and used as the key for every request this screen
     * makes.
     */
    private String intGuid;
    private IntProject intProject;
    /**
     * The outgoing payload stays null until a load succeeds, and saveModifications and
     * onActivityResult check for that before touching it.
     */
    private ModifyIntProj modifyIntProj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention_detail);

        initViews();

        // initViews must run first, since it sets the intGuid that the task posts.
        new LoadIntProjectTask().execute(intGuid);
    }

    void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("修改提前介入项目");

        intGuid = getIntent().getStringExtra("KeyGuid");

        resetLatLngButton = (Button) findViewById(R.id.btn_reset_latlng);
        cancelButton = (Button) findViewById(R.id.btn_cancel_intervention);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        submitButton = (Button) findViewById(R.id.btn_submit);

        resetLatLngButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        createTimeEdit = (EditText) findViewById(R.id.et_CreateTime);
        buildCorpNameEdit = (EditText) findViewById(R.id.et_BuildCorpName);
        builderTelEdit = (EditText) findViewById(R.id.et_BuilderTel);
        prjAddressEdit = (EditText) findViewById(R.id.et_PrjAddress);
        prjNameEdit = (EditText) findViewById(R.id.et_PrjName);
        builderEdit = (EditText) findViewById(R.id.et_Builder);

        prjAddressEdit.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    class LoadIntProjectTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String[] params) {
            return fetchIntProjectDetail(params);
        }

        /**
         * Posts only the key; the raw reply goes to onPostExecute on the main thread.
         */
        protected String fetchIntProjectDetail(String... params) {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("KeyGuid", params[0]);
            String response = HttpUtils.postMap("http://203.0.113.10/app/Intervention/GetIntProject.ashx", parameter);
            return response;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            Gson gson = new Gson();

            Log.i(tag, "获取提前介入项目信息" + json);
            intProject = gson.fromJson(json, IntProject.class);
            // A null reply makes Gson return null; that, or a missing projectinfo, closes the
            // screen.
            if (intProject == null || intProject.getProjectinfo() == null) {
                ToastUtil.show(InterventionDetailActivity.this, "请检查网络");
                finish();
                return;
            }
            // The payload is filled from projectinfo before the code is checked, so it exists even
            // when the screen is about to close.
            modifyIntProj = new ModifyIntProj();
            modifyIntProj.setPointX(intProject.getProjectinfo().getPointX());
            modifyIntProj.setPointY(intProject.getProjectinfo().getPointY());
            modifyIntProj.setAreaCode(intProject.getProjectinfo().getAreaCodeAbs());
            modifyIntProj.setBuildCorpName(intProject.getProjectinfo().getBuildCorpName());
            modifyIntProj.setBuilder(intProject.getProjectinfo().getBuilder());
            modifyIntProj.setBuilderTel(intProject.getProjectinfo().getBuilderTel());
            // The user ID comes from the session, not from the loaded record.
            modifyIntProj.setUserID(SessionManager.getInstance().getUser().ID);
            modifyIntProj.setPrjName(intProject.getProjectinfo().getPrjName());
            modifyIntProj.setPrjAddress(intProject.getProjectinfo().getPrjAddress());
            modifyIntProj.setKeyGuid(intGuid);
            modifyIntProj.setKindType("2"); // 2为提交修改

            // Only the string "200" counts as success. On success the six views are filled, and
            // the creation time is shown but never copied into the payload.
            if (!"200".equals(intProject.getCode())) {
                ToastUtil.show(InterventionDetailActivity.this, "请检查网络");
                finish();
            } else {
                createTimeEdit.setText(intProject.getProjectinfo().getCreateTime());
                buildCorpNameEdit.setText(intProject.getProjectinfo().getBuildCorpName());
                builderEdit.setText(intProject.getProjectinfo().getBuilder());
                builderTelEdit.setText(intProject.getProjectinfo().getBuilderTel());
                prjNameEdit.setText(intProject.getProjectinfo().getPrjName());
                prjAddressEdit.setText(intProject.getProjectinfo().getPrjAddress());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 34 is both the request code used to start SelectMarkActivity and the result code
            // that must come back; any other result, or a payload not yet loaded, leaves
            // everything unchanged.
            case 34:
                if (resultCode == 34 && modifyIntProj != null) {
                    LatLng latLng = data.getParcelableExtra("latLng");
                    // The picked point goes to PointX as longitude and PointY as latitude, so
                    // LatLng(36.1, 120.3) gives PointX "120.3" and PointY "36.1".
                    modifyIntProj.setPointX(""+latLng.longitude);
                    modifyIntProj.setPointY(""+latLng.latitude);
                    // The address is stored in the payload as well as shown, because
                    // saveModifications does not copy the address field back.
                    modifyIntProj.setPrjAddress(data.getStringExtra("address"));

                    prjAddressEdit.setText(data.getStringExtra("address"));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the reset button and a tap on the address field open the map picker.
            case R.id.btn_reset_latlng:
            case R.id.et_PrjAddress:
                Intent i = new Intent(this, SelectMarkActivity.class);
                startActivityForResult(i, 34);
                break;
            case R.id.btn_cancel_intervention:
                // Cancel and delete differ only in KindType, 3 or 4.
                updateIntProjectStatus("3");
                break;
            case R.id.btn_delete:
                updateIntProjectStatus("4");
                break;
            case R.id.btn_submit:
                saveModifications();
                break;
        }
    }

    void updateIntProjectStatus(final String kindType) {
        // The post and the parse run on the io scheduler and the reply is handled on the main
        // thread; failures in the post or the parse go to the error action.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("KeyGuid", intGuid);
                parameter.put("UserID", SessionManager.getInstance().getUser().ID);
                parameter.put("KindType", kindType);
                String json = HttpUtils.postMapWithTag("http://203.0.113.10/app/Intervention/IntProject.ashx", parameter, tag);
                subscriber.onNext(json);
            }
        }).map(new Func1() {
            @Override
            public Object call(Object o) {
                return parseJsonObject((String) o);
            }

            // Returns null, after printing the exception, when the text is not valid JSON.
            public JSONObject parseJsonObject(String json) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject json) {
                try {
                    // Any code other than "200" shows the same toast for both KindType values.
                    if (!"200".equals(json.get("code"))) {
                        ToastUtil.show(InterventionDetailActivity.this, "无法取消");
                    } else {
                        ToastUtil.show(InterventionDetailActivity.this, "操作成功");
                        // Both callers pass 3 or 4, so a successful update always closes the
                        // screen.
                        if ("4".equals(kindType) || "3".equals(kindType)) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // Thrown when the reply has no code key.
                    showToastByResId(R.string.err_network);
                    e.printStackTrace();
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                showToastByResId(R.string.err_network);
                e.printStackTrace();
            }
        });
    }

    void saveModifications() {
        // Nothing is sent until the load has built the payload.
        if (modifyIntProj == null) {
            return;
        }
        // Only these four fields are copied from the views; the coordinates and address come from
        // the load or from the map picker.
        modifyIntProj.setPrjName(prjNameEdit.getText().toString());
        modifyIntProj.setBuilderTel(builderTelEdit.getText().toString());
        modifyIntProj.setBuilder(builderEdit.getText().toString());
        modifyIntProj.setBuildCorpName(buildCorpNameEdit.getText().toString());

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The whole payload, with KindType 2 set at load time, goes to the same endpoint
                // used for status updates.
                String response = HttpUtils.postObject("http://203.0.113.10/app/Intervention/IntProject.ashx", modifyIntProj);
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                try {
                    // The reply must parse as JSON with code equal to the string "200"; a non-JSON
                    // reply or a missing code shows the network error.
                    if (!"200".equals(new JSONObject((String) o).get("code"))) {
                        showToast("修改失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastByResId(R.string.err_network);
                    return;
                }
                showToast("修改成功");
                // Success is the only path from here that closes the screen.
                finish();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                e.printStackTrace();
                showToastByResId(R.string.err_network);
            }
        });
    }

    /**
     * Log tag shared by the load, status and save requests.
     */
    final String tag = "IntDetailActivity";
}
