/*
 * Lists replies passed in by the caller. The infoList extra holds the list, and the task boolean
 * picks TaskReplyAdapter or ReplyAdapter to show it. The toolbar is set up first, then the list
 * view is bound to the chosen adapter and filled.
 */
package com.calderel.meeting.activity.rectify;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.ReplyAdapter;
import com.calderel.meeting.adapter.TaskReplyAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;

import java.io.Serializable;
import java.util.List;

public class AllReplyActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private ListView replyListView;
    private ReplyAdapter replyAdapter;
    private TaskReplyAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_reply);
        initToolbar();
        initReplyList();
    }

    private void initReplyList() {
        replyListView = (ListView) findViewById(R.id.lv_reply);

        Serializable list = getIntent().getSerializableExtra("infoList");
        // This defaults to false, so a caller that omits the task extra gets the plain reply
        // adapter.
        boolean isTask = getIntent().getBooleanExtra("task",false);
        if (isTask){
            taskAdapter = new TaskReplyAdapter();
            replyListView.setAdapter(taskAdapter);
            // The extra is cast to a raw List without checking its elements, so the caller must
            // pass items the chosen adapter expects.
            taskAdapter.setData((List) list);
        } else {
            replyAdapter = new ReplyAdapter();
            replyListView.setAdapter(replyAdapter);
            replyAdapter.setData((List) list);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
