/*
 * Shows the visitor's info screen: after setting its layout it finds the toolbar and passes it to
 * the base class's setupToolbar, and the lookup only works once setContentView has run.
 */
package com.calderel.meeting.activity.visitor;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

/**
 * 访客个人信息界面
 */
public class VistorInfoActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vistor_info);

        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }
}
