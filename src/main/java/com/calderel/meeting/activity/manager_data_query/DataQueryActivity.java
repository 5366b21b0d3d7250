package com.calderel.meeting.activity.manager_data_query;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;

/**
 * 资料查询：进入标准查询列表
 */
public class DataQueryActivity extends BaseAppCompatActivity {

    Toolbar toolbar;
    LinearLayout llStandardQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_query);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llStandardQuery = (LinearLayout) findViewById(R.id.ll_standard_query);
        initToolbar();
        llStandardQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataQueryActivity.this, StandardQueryActivity.class));
            }
        });
    }

    private void initToolbar() {
        toolbar.setTitle("资料查询");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
