/*
 * Lists approval history in a RecyclerView and opens the detail screen when an item is tapped.
 * onCreate binds the views and calls initRecyclerView, which also sets up the toolbar, the item
 * decoration and the adapter.
 */
package com.calderel.meeting.activity.process;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.ProcessHistoryRvAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.view.SpacingItemDecoration;

/**
 * 审批流程历史
 */
public class ProcessHistoryActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;

    ProcessHistoryRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_history);
        ButterKnife.bind(this);

        initRecyclerView();

    }

    void initRecyclerView() {

        setupToolbar(toolbar);

        rv_content.setItemAnimator(new DefaultItemAnimator());

        rv_content.addItemDecoration(new SpacingItemDecoration());

        // The adapter is created with no arguments and attached before its click listener is set.
        adapter = new ProcessHistoryRvAdapter();
        rv_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every item opens the same ProcessDetailActivity, and the tapped position is not
                // passed in the Intent.
                ProcessHistoryActivity.this.startActivity(new Intent(ProcessHistoryActivity.this, ProcessDetailActivity.class));
            }
        });

    }
}
