/*
 * Shows the bid sections of a BidInfo passed in the "bidInfo" extra as radio buttons, with no
 * network request. onCreate binds the views, sets up the toolbar, and reads the object with
 * getSerializableExtra. addBidOptions then adds one button per entry of resultlist. Tapping a
 * button returns that section's BidName and BKeyGuid with RESULT_OK and finishes, the same result
 * contract as BDXZActivity.
 */
package com.calderel.meeting.activity.corp_progress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.base.BaseAppCompatActivity;
import com.calderel.meeting.bean.BidInfo;

import java.util.List;

public class BiaoDuanChoiceActivity extends BaseAppCompatActivity {
    private static final String TAG = BiaoDuanChoiceActivity.class.getSimpleName();
    @Bind(R.id.tb)
    Toolbar toolbar;
    @Bind(R.id.rg_bdc)
    RadioGroup rgBd;


    private BidInfo bidInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biao_duan_choice);
        ButterKnife.bind(this);
        setupToolbar();
        bidInfo = (BidInfo) getIntent().getSerializableExtra("bidInfo");
        Log.i(TAG, bidInfo.toString());
        addBidOptions(bidInfo);
    }

    private void addBidOptions(final BidInfo bidInfo) {
        if (bidInfo != null) {
            // Each row is 150 pixels tall, since LayoutParams sizes are in pixels.
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 150);

            final List<BidInfo.ResultlistBean> rlist = bidInfo.resultlist;
            for (int i = 0; i < rlist.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setLayoutParams(lParam);
                radioButton.setText(rlist.get(i).BidName);
                rgBd.addView(radioButton);
                // A final copy of i lets each click listener read its own section.
                final int index = i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("BidName", rlist.get(index).BidName);
                        intent.putExtra("BKeyGuid", rlist.get(index).BKeyGuid);
                        // The caller receives RESULT_OK with the tapped section's BidName and
                        // BKeyGuid.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through Up calls no setResult, so the caller gets RESULT_CANCELED. The
                // method returns true for every item.
                finish();
                break;
        }
        return true;
    }
}
