/*
 * Builds a shortcut screen whose content depends on the signed-in user. After the view exists, it
 * reads the user kind and VIP flag from SessionManager. Kind "1" gets a four-column RecyclerView
 * grid of six entries. Any other kind hides the grid and appends either the VIP or the non-VIP
 * shortcut layout to llContainer. Every entry starts an activity. The inflated root is cached
 * across view recreation, and ButterKnife binds the fields on creation and clears them in
 * onDestroyView.
 */
package com.calderel.meeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.construction_inspect.CorpInspectionListActivity;
import com.calderel.meeting.activity.construction_inspect.TaskListActivity;
import com.calderel.meeting.activity.construction_location.LocationActivity;
import com.calderel.meeting.activity.corp_bids.CallBidListActivity;
import com.calderel.meeting.activity.corp_bids.MyFocusActivity;
import com.calderel.meeting.activity.corp_bids.WinBidListActivity;
import com.calderel.meeting.activity.corp_progress.CorpProProgressListActivity;
import com.calderel.meeting.activity.corp_supervisor.CorpProSupervidorListActivity;
import com.calderel.meeting.activity.corp_vip.StaffInfoActivity;
import com.calderel.meeting.activity.corp_workreport.ReportGroupActivity;
import com.calderel.meeting.activity.manager_data_query.DataQueryActivity;
import com.calderel.meeting.activity.manager_illegal_project.IllegalProjectActivity;
import com.calderel.meeting.activity.manager_trade_info.TradeInfoActivity1;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;
import com.calderel.meeting.activity.process.ProcessActivity;
import com.calderel.meeting.activity.weekreport.WeekReportActivity;
import com.calderel.meeting.adapter.OnItemClickListener;
import com.calderel.meeting.adapter.UseFragmentRvAdapter;
import com.calderel.meeting.util.SessionManager;
import com.calderel.meeting.view.SpacingItemDecoration;

public class UseFragmentRemake extends Fragment {

    @Bind(R.id.rv_content)
    RecyclerView rv;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Kept for the fragment's lifetime so a recreated view reuses the same tree, including layouts
     * already appended to llContainer.
     */
    View rootView;
    String userType;
    String isPayVip;
    UseFragmentRvAdapter homeAdapter;
    private SpacingItemDecoration spacingDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_use_fragment_remake, container, false);
        }
        //绑定控件
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding again on the view passed in, which is the same rootView, leaves the fields
        // pointing at the same views before the layout is chosen.
        ButterKnife.bind(this, view);
        setupLayoutByUserType();
    }


    //获取userType和isPayVip判断显示哪种返回样式
    void setupLayoutByUserType() {
        // The session must hold a user whose Users_Kind is set, since equals is called on it
        // directly.
        userType = SessionManager.getInstance().getUser().Users_Kind;
        isPayVip = SessionManager.getInstance().getUser().Users_IsPayVip;
        Log.d("UseFragmentRemake", "userType: " + userType);
        if (userType.equals("1")) {
            initHomeAdapter();
            Log.d("UseFragmentRemake", "userType:1 " + userType);
        } else {
            // Boolean.parseBoolean is true only for "true" in any letter case; null or any other
            // text, such as "1", takes the non-VIP branch.
            if (Boolean.parseBoolean(isPayVip)) {//VIP 用户
                Log.d("UseFragmentRemake", "userType:2 " + userType);
                showVipLayout();
            } else {//非 VIP 用户
                Log.d("UseFragmentRemake", "userType:3 " + userType);
                showCorpLayout();
            }
        }
        //设置Adapter
        if (homeAdapter != null) {
            rv.setAdapter(homeAdapter);
            // Removing the old decoration first stops spacing from stacking when this runs again
            // for a recreated view.
            if (spacingDecoration != null) {
                rv.removeItemDecoration(spacingDecoration);
            }
            spacingDecoration = new SpacingItemDecoration(2);
            rv.addItemDecoration(spacingDecoration);
            // With 4 columns, the six entries fill one row and half of the next.
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rv.setItemAnimator(new DefaultItemAnimator());
        }
    }

    //非 VIP 用户界面逻辑
    private void showCorpLayout() {
        rv.setVisibility(View.GONE);
        View corpItemView = View.inflate(getContext(), R.layout.item_corp, null);
        // The cached container keeps its children, so each call inflates a new layout but appends
        // it only while fewer than three children are present.
        if (llContainer.getChildCount() < 3) {
            llContainer.addView(corpItemView);
        }
        LinearLayout llGcjd = (LinearLayout) corpItemView.findViewById(R.id.ll_gcjd);
        LinearLayout llGdxc = (LinearLayout) corpItemView.findViewById(R.id.ll_gdxc);
        LinearLayout llGwtz = (LinearLayout) corpItemView.findViewById(R.id.ll_gwtz);
        LinearLayout llJlbg = (LinearLayout) corpItemView.findViewById(R.id.ll_jlbg);
        LinearLayout llCallBid = (LinearLayout) corpItemView.findViewById(R.id.ll_tag_call_bid);
        LinearLayout llWinBid = (LinearLayout) corpItemView.findViewById(R.id.ll_tag_win_bid);
        LinearLayout llFocus = (LinearLayout) corpItemView.findViewById(R.id.ll_tag_focus_bid);
        LinearLayout llTradeInfo = (LinearLayout) corpItemView.findViewById(R.id.ll_trade_information);
        // One shared listener serves all eight shortcuts and picks the target by view id; the VIP
        // layout instead gives each entry its own listener.
        ShortcutClickListener listener = new ShortcutClickListener();
        llGcjd.setOnClickListener(listener);
        llGdxc.setOnClickListener(listener);
        llGwtz.setOnClickListener(listener);
        llJlbg.setOnClickListener(listener);
        llCallBid.setOnClickListener(listener);
        llWinBid.setOnClickListener(listener);
        llFocus.setOnClickListener(listener);
        llTradeInfo.setOnClickListener(listener);
    }

    //VIP 用户界面逻辑
    private void showVipLayout() {
        rv.setVisibility(View.GONE);
        View corpVipItemView = View.inflate(getContext(), R.layout.item_corp_vip, null);
        if (llContainer.getChildCount() < 3) {
            llContainer.addView(corpVipItemView);
        }
        LinearLayout llGz = (LinearLayout) corpVipItemView.findViewById(R.id.ll_tag_gz);
        LinearLayout llLc = (LinearLayout) corpVipItemView.findViewById(R.id.ll_tag_lc);
        LinearLayout llCallBid = (LinearLayout) corpVipItemView.findViewById(R.id.ll_tag_call_bid);
        LinearLayout llWinBid = (LinearLayout) corpVipItemView.findViewById(R.id.ll_tag_win_bid);
        LinearLayout llFocusBid = (LinearLayout) corpVipItemView.findViewById(R.id.ll_tag_focus_bid);
        LinearLayout llStaffInfo = (LinearLayout) corpVipItemView.findViewById(R.id.ll_staff_info);

        llGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ReportGroupActivity.class));
            }
        });

        llStaffInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StaffInfoActivity.class));
            }
        });
        llLc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ProcessActivity.class));
            }
        });
        llCallBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CallBidListActivity.class));
            }
        });
        llWinBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WinBidListActivity.class));
            }
        });
        llFocusBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyFocusActivity.class));
            }
        });

    }

    //recyclerview里实现的点击事件
    private void initHomeAdapter() {
        // Parallel arrays: index i supplies both the title and the icon for grid position i, and
        // the switch below maps the same index to an activity.
        String[] titles = {"项目信息", "工地检查", "工作周报", "企业检查", "违法工程", "资料查询"};
        int[] drawableIds = {R.mipmap.gdxcr, R.mipmap.gdjcr, R.mipmap.gzzbr, R.mipmap.qyjcr, R.mipmap.wfgc, R.mipmap.gwtzr};
        //设置Adapter和监听事件
        homeAdapter = new UseFragmentRvAdapter(titles, drawableIds);
        homeAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = null;
                // Positions 0 to 5 follow the order of the six titles above.
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), LocationActivity.class);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), TaskListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), WeekReportActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), CorpInspectionListActivity.class);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), IllegalProjectActivity.class);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), DataQueryActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Each of the eight views given this listener in showCorpLayout has its own case below, and
     * each case sets the activity that the shared startActivity call opens.
     */
    class ShortcutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.ll_gcjd://工程进度
                    intent.setClass(getActivity(), CorpProProgressListActivity.class);
                    break;
                case R.id.ll_jlbg://监理报告
                    intent.setClass(getActivity(), CorpProSupervidorListActivity.class);
                    break;
                case R.id.ll_gdxc://工地现场
                    intent.setClass(getActivity(), LocationActivity.class);
                    break;
                case R.id.ll_gwtz://公文通知
                    intent.setClass(getActivity(), OfficalDocListActivity.class);
                    break;
                case R.id.ll_trade_information:
                    intent.setClass(getActivity(), TradeInfoActivity1.class);
                    break;
                case R.id.ll_tag_call_bid:
                    intent.setClass(getActivity(), CallBidListActivity.class);
                    break;
                case R.id.ll_tag_win_bid:
                    intent.setClass(getActivity(), WinBidListActivity.class);
                    break;
                case R.id.ll_tag_focus_bid:
                    intent.setClass(getActivity(), MyFocusActivity.class);
                    break;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // After this the rv and llContainer fields are null until the next bind, while rootView
        // stays cached for reuse.
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
    }
}
