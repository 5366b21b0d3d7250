package io.jchat.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calderel.meeting.R;

import io.jchat.android.controller.GroupSettingController;
import io.jchat.android.view.GroupSettingView;

/**
 * Asks for a group chat name. Extra "which": 1 = the group's name, 2 = my nickname in the group.
 * A name entered comes back with result code 2 in extra "resultName".
 */
public class GroupSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        GroupSettingView groupSettingView = (GroupSettingView) findViewById(R.id.group_setting_view);
        groupSettingView.initModule();
        GroupSettingController controller = new GroupSettingController(groupSettingView, this,
                getIntent().getIntExtra("which", 0));
        groupSettingView.setListeners(controller);
    }
}
