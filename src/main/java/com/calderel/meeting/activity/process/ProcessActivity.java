package com.calderel.meeting.activity.process;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

/**
 * 流程: opens the overtime application and the approval history. Nothing here talks to a server.
 */
public class ProcessActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        findViewById(R.id.ll_apply_overtime).setOnClickListener(this);
        findViewById(R.id.ll_process_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_apply_overtime:
                startActivity(new Intent(this, ApplyForOvertimeActivity.class));
                break;
            case R.id.ll_process_history:
                startActivity(new Intent(this, ProcessHistoryActivity.class));
                break;
        }
    }
}
