/*
 * Reads a trimmed nickname, rejects an empty one with a toast, and otherwise sends it to the chat
 * server as the nickname field of the current user's info. On success it clears the cached
 * fix-profile flag and restarts the task at the login screen. On failure the status code goes to
 * HandleResponseCode and the screen stays open.
 */
package io.jchat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.LoginIndexActivity;

import io.jchat.android.tools.HandleResponseCode;
import io.jchat.android.tools.SharePreferenceManager;

/**
 * Asks a newly registered user without a nickname for one, then goes on to the login screen.
 * Extra "name": the hint shown in the nickname field.
 */
public class FixProfileActivity extends AppCompatActivity {
    private EditText mNickNameEt;
    private Button mFinishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_profile);
        mNickNameEt = (EditText) findViewById(R.id.nick_name_et);
        mFinishBtn = (Button) findViewById(R.id.finish_btn);
        // The hint shows the passed name only while the field is empty.
        mNickNameEt.setHint(getIntent().getStringExtra("name"));
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String nickName = mNickNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(FixProfileActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the nickname is changed on the object from getMyInfo, and updateMyInfo is
                // told to send just that field.
                UserInfo info = JMessageClient.getMyInfo();
                info.setNickname(nickName);
                JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        // Status 0 is success; any other value is passed on unchanged.
                        if (status == 0) {
                            // Cleared only after the server accepted the name, so a failed update
                            // leaves the flag as it was.
                            SharePreferenceManager.setCachedFixProfileFlag(false);
                            Intent intent = new Intent(FixProfileActivity.this, LoginIndexActivity.class);
                            // NEW_TASK with CLEAR_TASK drops every activity in the task, so back
                            // from the login screen does not return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            HandleResponseCode.onHandle(FixProfileActivity.this, status, false);
                        }
                    }
                });
            }
        });
    }
}
