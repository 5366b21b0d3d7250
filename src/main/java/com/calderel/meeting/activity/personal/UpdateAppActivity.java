/*
 * Shows the installed version next to the latest release reported by VersionChecker, and starts an
 * APK download when the user asks and the remote version is newer. onCreate binds the views, then
 * initViews requests storage permissions and fetches version data asynchronously into versionBean,
 * and only then is the connectivity service stored. Clicks do nothing until versionBean arrives.
 * checkAndUpdate compares versions numerically, checks the active network, and asks for
 * confirmation before downloading over a connection that is not WiFi.
 */
package com.calderel.meeting.activity.personal;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.BaseApplication;
import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.VersionBean;
import com.calderel.meeting.util.ApkDownloader;
import com.calderel.meeting.util.VersionChecker;
import com.calderel.meeting.util.PermissionHelper;

public class UpdateAppActivity extends BaseAppCompatActivity implements View.OnClickListener {
    ConnectivityManager connectivityManager;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_date_time)
    TextView tv_date_time;
    @Bind(R.id.tv_update_content)
    TextView tv_update_content;
    @Bind(R.id.tv_current_version)
    TextView tv_current_version;
    @Bind(R.id.btn_update)
    Button button;

    /**
     * Latest release details, null until the VersionChecker callback delivers a non-null result;
     * onClick treats null as not loaded yet and ignores the click.
     */
    VersionBean versionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app2);
        ButterKnife.bind(this);
        initViews();
        connectivityManager=((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows one dialog on the first denied result and then returns, so several denials still
        // produce a single dialog; an empty result array shows nothing.
        for (int i:grantResults) {
            if(i==PackageManager.PERMISSION_DENIED){
                AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.MyDialogStyle);
                builder.setTitle("权限申请")
                        .setMessage("您没有允许建管通的权限申请，会影响到建管通的更新功能。")
                        .setPositiveButton("知道了",null)
                        .show();
                return;
            }
        }
    }

    void checkAndUpdate(){
        // A positive result means the server version is newer; an equal or older version only
        // shows the already-latest toast.
        if(compareVersions(versionBean.getDetails().getVersionCode(), BaseApplication.VERSION)>0){
            final NetworkInfo info=connectivityManager.getActiveNetworkInfo();
            // With no active network, or one that is not connected, the method returns before the
            // button changes or any download starts.
            if(info==null||!info.isConnected()){
                showToast("需要互联网连接");
                return;
            }
            //网络状态不是WIFI连接时弹出提示
            if(info.getType()!=ConnectivityManager.TYPE_WIFI){
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("网络状态警告")
                        .setMessage("当前网络不是WIFI连接,更新可能消耗大量流量,是否更新?")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button is marked busy only after the user confirms; the
                                // cancel button just dismisses the dialog and leaves both the
                                // button and the download untouched.
                                disableButtonWhileUpdating();
                                ApkDownloader downloader = new ApkDownloader(UpdateAppActivity.this);
                                downloader.startDownload(versionBean.getDetails().getVersionUrl());
                            }
                        })
                        .setNegativeButton("取消",null);
                builder.show();
            } else {
                disableButtonWhileUpdating();
                ApkDownloader downloader = new ApkDownloader(this);
                downloader.startDownload(versionBean.getDetails().getVersionUrl());
            }
        }else{
            showToast("当前版本已是最新版本");
        }
    }
    void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求读写内存卡的权限
            PermissionHelper.requestPermissions(this,new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
        }
        tv_current_version.setText(BaseApplication.VERSION);
        button.setOnClickListener(this);
        // A download already running in ApkDownloader makes the button visible in its grey
        // updating state; disableButtonWhileUpdating changes only the colour and text, so the
        // button stays clickable.
        if(ApkDownloader.isUpdating()){
            button.setVisibility(View.VISIBLE);
            disableButtonWhileUpdating();
        }
        VersionChecker.getVersion(new VersionChecker.VersionCallback() {
            @Override
            public void onVersionReceived(VersionBean versionBean) {
                if(versionBean!=null) {
                    button.setVisibility(View.VISIBLE);
                    UpdateAppActivity.this.versionBean = versionBean;
                    // This exact string match is the only place the button is disabled. A mismatch
                    // such as '1.0' against '1.0.0' leaves it enabled; clicking then goes through
                    // compareVersions, which treats the two as equal and shows the already-latest
                    // toast.
                    if (UpdateAppActivity.this.versionBean.getDetails().getVersionCode().equals(BaseApplication.VERSION)){
                        button.setText("已是最新版本");
                        button.setEnabled(false);
                        button.setBackgroundColor(Color.GRAY);
                    }
                    tv_date_time.setText(versionBean.getDetails().getVersionDate());
                    tv_update_content.setText(versionBean.getDetails().getVersionText());
                    toolbar.setTitle("版本更新：" + versionBean.getDetails().getVersionCode());
                }else{
                    showToastByResId(R.string.err_network);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares dot-separated versions part by part, drops non-digits from each part, treats a
     * missing or digit-less part as 0, and returns 1, -1 or 0. For example, '1.10' against '1.9'
     * finds 10 > 9 at the second part and returns 1, while '2.0' against '2' returns 0. A digit
     * run too long for a long makes parseLong throw NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String dx = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String dy = i < y.length ? y[i].replaceAll("\\D", "") : "";
            long p = dx.isEmpty() ? 0 : Long.parseLong(dx);
            long q = dy.isEmpty() ? 0 : Long.parseLong(dy);
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private void disableButtonWhileUpdating() {
        button.setBackgroundColor(Color.GRAY);
        button.setText("正在更新");
    }

    @Override
    public void onClick(View v) {
        if (versionBean == null) {
            return;
        }
        checkAndUpdate();
    }

}
