/*
 * Visitor message screen with two tappable entries: one opens trade information and the other
 * opens the official document list. onCreateView inflates the layout and registers the fragment
 * itself as the click listener of both layouts. onClick then picks the activity to start from the
 * clicked view's id.
 */
package com.calderel.meeting.fragment.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;

public class VMessageFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = VMessageFragment.class.getSimpleName();

    private LinearLayout tradeInfoLayout; //交易信息界面
    private LinearLayout officialDocLayout; //公文通知界面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root drops the layout parameters declared on the root element of
        // the layout file.
        View view = inflater.inflate(R.layout.vmessage_fragment, null);
        tradeInfoLayout = (LinearLayout) view.findViewById(R.id.ll_visitor_trade_info);
        tradeInfoLayout.setOnClickListener(this);
        officialDocLayout = (LinearLayout) view.findViewById(R.id.ll_visitor_gwtz);
        officialDocLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Any id other than these two falls through and does nothing.
            switch (view.getId()) {
                case R.id.ll_visitor_trade_info:
                    startActivity(new Intent(getContext(), TradeInfoActivity.class));
                    break;
                case R.id.ll_visitor_gwtz:
                    startActivity(new Intent(getContext(), OfficalDocListActivity.class));
                    break;
            }
        }
    }

}
