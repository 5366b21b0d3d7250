/*
 * Base FragmentActivity that sets up a shared title bar whose back arrow closes the screen, and
 * that reacts to JMessage login-state events. It registers as a JMessageClient event receiver in
 * onCreate and unregisters in onDestroy, so onEventMainThread is delivered only between those
 * calls. On a password change or a login elsewhere it finishes itself and brings up MainActivity.
 */
package com.calderel.meeting.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.calderel.meeting.R;
import com.calderel.meeting.util.DebugLog;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.util.ToastUtil;
import com.calderel.meeting.view.TitleBar;

import io.jchat.android.activity.MainActivity;

public class BaseActivity extends FragmentActivity {
    private TitleBar titleBar;
    public FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set back to null in onDestroy, so code holding this field sees null once the
        // screen is destroyed.
        activity = this;
        initTitleBar();
        loadAnswers();
        JMessageClient.registerEventReceiver(this);
    }

    public void startMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // SINGLE_TOP reuses MainActivity only if it is already the top activity; otherwise a new
        // instance is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        switch (reason) {
            case user_password_change:
                ToastUtil.show(this, "密码被修改");
                finish();
                startMainActivity();
                break;
            case user_logout:
                ToastUtil.show(this, "您的账号已在其他地方登陆");
                // Only the login-elsewhere case clears the local session; a password change just
                // finishes and returns to MainActivity.
                SessionManager.getInstance().logout();
                finish();
                startMainActivity();
                break;
        }
    }

    private void loadAnswers() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // This runs from onCreate, so the bar is found only if the subclass set a layout
        // containing title_bar before calling super; otherwise it logs and returns, leaving
        // titleBar null.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar == null) {
            DebugLog.e("titleBar==null!");
            return;
        }

        // 开启沉浸模式
        titleBar.setImmersive(true);

        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

        titleBar.setLeftImageResource(R.mipmap.back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setDividerColor(Color.GRAY);
    }

    public TitleBar getTitleBar() {
        // Each call re-runs the whole setup, which also retries the lookup if it failed during
        // onCreate.
        initTitleBar();
        return titleBar;
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastByResId(@StringRes int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        activity = null;
    }
}
