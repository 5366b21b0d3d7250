/*
 * Collects the details of a new intervention project and posts them to the server. The caller
 * supplies latitude, longitude and a position text. The user picks an area from a list that
 * LoadCityListTask fetches, fills in the remaining fields, and submit posts everything from a
 * worker thread. The worker reports back through handler with message 0 for code "200" and 1
 * otherwise. cityList, areaCode, areaDialogBuilder and progressDialog are shared between the list
 * task, the area dialog and the submit path.
 */
package com.calderel.meeting.activity.construction_location;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.CityList;
import com.calderel.meeting.util.HttpUtils;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterventionActivity extends BaseAppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    private EditText areaCodeEdit;
    private EditText prjAddressEdit;
    private EditText buildCorpNameEdit;
    private EditText builderEdit;
    private EditText builderTelEdit;
    private EditText prjNameEdit;
    /**
     * Coordinates are kept as strings for the request, and a missing extra falls back to 36.0 or
     * 120.0; for example, a latitude of 36.5 becomes "36.5".
     */
    String latitude;
    String longitude;
    String position;
    ProgressDialog progressDialog;
    Button submitButton;
    /**
     * Set only when an area is chosen in the dialog; the edit text shows the area name while this
     * field holds its code.
     */
    String areaCode;
    /**
     * Kept after loading so the dialog's click handler can map the chosen index back to an area
     * name and code.
     */
    CityList cityList;
    /**
     * Built once; later calls to showAreaDialog reuse it and ignore their array argument.
     */
    AlertDialog.Builder areaDialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention);

        Intent i = getIntent();
        double lat = i.getDoubleExtra("latitude", 36.0);
        latitude = lat + "";
        double lng = i.getDoubleExtra("longitude", 120.0);
        longitude = lng + "";
        position = i.getStringExtra("position");

        initViews();
    }

    void initViews() {
        areaCodeEdit = (EditText) findViewById(R.id.et_AreaCode);
        buildCorpNameEdit = (EditText) findViewById(R.id.et_BuildCorpName);
        builderTelEdit = (EditText) findViewById(R.id.et_BuilderTel);
        prjAddressEdit = (EditText) findViewById(R.id.et_PrjAddress);
        prjNameEdit = (EditText) findViewById(R.id.et_PrjName);
        builderEdit = (EditText) findViewById(R.id.et_Builder);
        submitButton = (Button) findViewById(R.id.btn_submit);

        prjAddressEdit.setText(position);

        areaCodeEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("提前介入项目");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    class LoadCityListTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(tag, "开始获取城市列表");
            // The dialog is shared with submit, so it is created only if neither path has made it
            // yet, and it is non-cancelable only when created here.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(InterventionActivity.this);
                progressDialog.setMessage("正在获取城市列表...");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("type", "area");
            // Runs on AsyncTask's background thread; the reply goes to onPostExecute on the main
            // thread.
            return HttpUtils.postMap("http://203.0.113.10/app/Intervention/GetAbsAreaCode.ashx", maps);
        }

        @Override
        protected void onPostExecute(String areaJson) {
            super.onPostExecute(areaJson);
            try {
                Log.i(tag, "城市列表json" + areaJson);
                progressDialog.dismiss();
                Gson gson = new Gson();
                cityList = gson.fromJson(areaJson, CityList.class);
                // Only the exact string "200" counts as success; any other code shows the server's
                // msg.
                if ("200".equals(cityList.code)) {
                    String areaArray[] = new String[cityList.resultlist.size()];
                    for (int i = 0; i < cityList.resultlist.size(); i++) {
                        // Names are trimmed for the list only; the edit text later gets the
                        // untrimmed name.
                        areaArray[i] = cityList.resultlist.get(i).area.trim();
                    }
                    showAreaDialog(areaArray);
                } else {
                    ToastUtil.show(InterventionActivity.this, cityList.msg);
                }
            } catch (Exception ex) {
                ToastUtil.show(InterventionActivity.this, "未获取到数据");
            }
        }
    }

    void showAreaDialog(String[] areaArray) {
        if (areaDialogBuilder == null) {
            areaDialogBuilder = new AlertDialog.Builder(this);
            // Index 0 is preselected. which indexes both the displayed array and
            // cityList.resultlist, because both were built in the same order.
            areaDialogBuilder.setSingleChoiceItems(areaArray, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    areaCode = cityList.resultlist.get(which).areacode;
                    areaCodeEdit.setText(cityList.resultlist.get(which).area);
                }
            });
        }
        areaDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every exit, including the one after a successful submit, reports result code 0 to the
        // caller.
        setResult(0);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_AreaCode:
                // The first tap fetches the list; later taps show the cached builder without
                // another request.
                if (areaDialogBuilder == null) {
                    new LoadCityListTask().execute();
                } else {
                    showAreaDialog(null);
                }
                break;
            case R.id.btn_submit:
                // All six fields must be non-empty, or a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(areaCodeEdit.getText())
                        || TextUtils.isEmpty(buildCorpNameEdit.getText())
                        || TextUtils.isEmpty(builderEdit.getText())
                        || TextUtils.isEmpty(builderTelEdit.getText())
                        || TextUtils.isEmpty(prjAddressEdit.getText())
                        || TextUtils.isEmpty(prjNameEdit.getText())) {
                    ToastUtil.show(this, "有项目还未填写");
                    break;
                }

                // Reuses the dialog from the city-list load if one exists; it stays non-cancelable
                // until handleMessage restores it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage("正在发送...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The post blocks, so it runs on a new thread, and the outcome returns to the UI
                // only through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> parameter = new HashMap<>();
                        parameter.put("PrjName", prjNameEdit.getText().toString());
                        parameter.put("PrjAddress", prjAddressEdit.getText().toString());
                        parameter.put("BuildCorpName", buildCorpNameEdit.getText().toString());
                        parameter.put("Builder", builderEdit.getText().toString());
                        parameter.put("BuilderTel", builderTelEdit.getText().toString());
                        // PointX takes the longitude and PointY takes the latitude.
                        parameter.put("PointX", longitude);
                        parameter.put("PointY", latitude);
                        parameter.put("AreaCode", areaCode);
                        // This screen sends KindType 1; the detail screen sends 2, 3 and 4 to the
                        // same endpoint.
                        parameter.put("KindType", "1");
                        String sessionUserJson = SessionManager.getInstance().getUser().ID;
                        parameter.put("UserID", sessionUserJson);

                        Log.d(tag, "Intervention 提前介入项目 组装数据完成");
                        String response = HttpUtils.postMapWithTag("http://203.0.113.10/app/Intervention/IntProject.ashx", parameter, tag);
                        Log.e(tag, "提前介入项目结果：" + response);

                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            // get returns the parsed value, so a numeric code of 200 is an
                            // Integer, fails this string comparison and sends message 1.
                            if("200".equals(json.get("code"))) {
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * The handler is created on the main thread when the activity is constructed, so handleMessage
     * runs on the UI thread and may touch the dialog and views.
     */
    Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            progressDialog.dismiss();
            // Cancelable is restored after the send, and a later city-list load that reuses this
            // dialog does not reset it.
            progressDialog.setCancelable(true);

            // Message 0 means code "200": a toast is shown, then finish reports result 0.
            if(msg.what == 0) {
                ToastUtil.show(InterventionActivity.this, "添加完成");
                finish();
            } else {
                ToastUtil.show(InterventionActivity.this, "网络错误");
            }
        }
    };

    String tag = InterventionActivity.class.getSimpleName();
}
