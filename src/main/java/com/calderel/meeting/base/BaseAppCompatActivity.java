/*
 * Base AppCompatActivity that listens to JMessageClient for its lifetime and turns a forced logout
 * into a blocking dialog. A password change or a login elsewhere logs the session out and shows a
 * non-cancelable dialog; dismissing it calls logoutToMain, which logs out again and restarts
 * MainActivity in a cleared task. setupToolbar and onOptionsItemSelected together make the
 * toolbar's up arrow close the screen.
 */
package com.calderel.meeting.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.calderel.meeting.R;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }

      @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    protected void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastByResId(@StringRes int resId) {
        // The resource id goes straight to Toast, which resolves the string itself, whereas
        // BaseActivity calls getString first.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            // Fails at once on null instead of letting setSupportActionBar run without a toolbar.
            throw new NullPointerException("toolbar should not be empty!");
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home case finishes the activity but still falls through to the superclass,
                // whose return value is passed back.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //登陆状态变更事件
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        switch (reason) {
            case user_password_change:
                SessionManager.getInstance().logout();
                showForceOfflineDialog(R.string.change_password_message);
                break;
            case user_logout:
                SessionManager.getInstance().logout();
                showForceOfflineDialog(R.string.user_logout_dialog_message);
                break;
        }
    }

    /**
     * Being non-cancelable, back presses and outside taps do not close it; the positive button,
     * having no listener of its own, dismisses it and so triggers logoutToMain.
     */
    public void showForceOfflineDialog(@StringRes int message) {
        new AlertDialog
                .Builder(this, R.style.MyDialogStyle)
                .setTitle("强制下线")
                .setMessage(message)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        logoutToMain();
                    }
                })
                .setPositiveButton("知道了", null)
                .show();
    }

    public void logoutToMain() {
        SessionManager.getInstance().logout();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one included,
        // so MainActivity is left alone and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
