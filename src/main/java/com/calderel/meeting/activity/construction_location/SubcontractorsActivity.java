/*
 * Shows the subcontractor list passed in by intent and opens ProjectTeamActivity for the one
 * tapped. onCreate binds the views and sets the toolbar, then builds the RecyclerView with a
 * LinearLayoutManager and a ProjectSubcontractorAdapter. The click listener passes the tapped
 * company's type, key and code, plus the incoming bKeyGuid extra, on to the team screen.
 */
package com.calderel.meeting.activity.construction_location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.ProjectSubcontractorAdapter;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.Projectinfo;

import java.util.ArrayList;

public class SubcontractorsActivity extends BaseAppCompatActivity {

    private static final String TAG = SubcontractorsActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_subcontractors)
    RecyclerView listSubcontractors;
    ArrayList<Projectinfo.InnerCorpListBean> corpList;
    private ProjectSubcontractorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_subcontractors);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        initList();
    }

    private void initList() {
        // The "list" extra must be present, because it is logged and handed to the adapter without
        // a null check.
        corpList = getIntent().getParcelableArrayListExtra("list");
        Log.d(TAG, corpList.toString());
        adapter = new ProjectSubcontractorAdapter();
        listSubcontractors.setLayoutManager(new LinearLayoutManager(this));
        listSubcontractors.setAdapter(adapter);
        adapter.setCorpList(corpList);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Read from this activity's intent on each tap rather than stored.
                String bKeyGuid = getIntent().getStringExtra("bKeyGuid");
                Projectinfo.InnerCorpListBean corp = corpList.get(position);
                openProjectTeam(corp.CorpType, bKeyGuid, corp.KeyGuid, corp.CorpCode);
            }
        });
    }

    /**
     * The parameter names cross over: the incoming bKeyGuid arrives as pkeyGuid and is sent as
     * "bKeyGuid", while the company's KeyGuid arrives as bkeyGuid and is sent as "keyGuid".
     */
    private void openProjectTeam(String corpType, String pkeyGuid, String bkeyGuid, String corpCode) {
        Intent intent = new Intent(this, ProjectTeamActivity.class);
        intent.putExtra("corpType", corpType);
        intent.putExtra("bKeyGuid", pkeyGuid);
        intent.putExtra("keyGuid", bkeyGuid);
        intent.putExtra("corpCode", corpCode);
        startActivity(intent);
    }
}
