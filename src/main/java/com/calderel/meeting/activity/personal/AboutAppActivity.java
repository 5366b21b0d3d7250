package com.calderel.meeting.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

/**
 * 用户服务条款, opened from the agreement link of the registration forms.
 */
public class AboutAppActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("用户服务条款");
        setupToolbar(toolbar);
    }
}
