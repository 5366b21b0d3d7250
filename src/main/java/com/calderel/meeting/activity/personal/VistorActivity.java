/*
 * Menu screen with two rows: the trade information row opens TradeInfoActivity and the official
 * documents row opens OfficalDocListActivity. onCreate looks up both rows and registers the
 * activity itself as their click listener. onClick then chooses the target screen by the clicked
 * view's ID.
 */
package com.calderel.meeting.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;
import com.calderel.meeting.base.BaseActivity;

public class VistorActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout tradeInfoLayout;
    private LinearLayout officialDocLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vistor);
        tradeInfoLayout = (LinearLayout) findViewById(R.id.ll_trade_information);
        officialDocLayout = (LinearLayout) findViewById(R.id.ll_gwtz);
        // One listener serves both rows, which is why onClick has to switch on the view ID.
        tradeInfoLayout.setOnClickListener(this);
        officialDocLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // A click on any view other than the two rows falls through the switch and does
            // nothing.
            switch (v.getId()) {
                case R.id.ll_trade_information:
                    startActivity(new Intent(this, TradeInfoActivity.class));
                    break;
                case R.id.ll_gwtz:
                    startActivity(new Intent(this, OfficalDocListActivity.class));
                    break;
            }

        }
    }
}
