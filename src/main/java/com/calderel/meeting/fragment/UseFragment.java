/*
 * A deprecated menu fragment of tappable tiles, each opening a different screen of the app. The
 * inflated view is cached in rootView and reused on later view creations. After the view exists,
 * the logged-in user from SessionManager decides which tiles are shown. Only then are click
 * listeners attached, all routed to the one onClick switch. If nobody is logged in, the fragment
 * shows a toast and leaves the layout unwired.
 */
package com.calderel.meeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.check.CheckedActivity;
import com.calderel.meeting.activity.construction_inspect.ChangeTaskActivity;
import com.calderel.meeting.activity.construction_inspect.CorpInspectionListActivity;
import com.calderel.meeting.activity.construction_inspect.TaskListActivity;
import com.calderel.meeting.activity.construction_location.LocationActivity;
import com.calderel.meeting.activity.corp_workreport.CorpNoticeListActivity;
import com.calderel.meeting.activity.corp_workreport.ReportGroupActivity;
import com.calderel.meeting.activity.notification.OfficalDocListActivity;
import com.calderel.meeting.activity.weekreport.WeekReportActivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;

@Deprecated
public class UseFragment extends Fragment implements View.OnClickListener {

    private LinearLayout managerContainer;
    /**
     * 团队管理
     */
    private LinearLayout teamManagerLayout;
    /**
     * 图片管理
     */
    private LinearLayout picManagerLayout;
    /**
     * 质量管理
     */
    private LinearLayout qualityManagerLayout;
    /**
     * 图片签字
     */
    private LinearLayout picSignLayout;
    /**
     * 在线聊天
     */
    private LinearLayout chatLayout;
    /**
     * 变更任务
     */
    private LinearLayout changeTaskLayout;
    /**
     * 办公通知
     */
    private LinearLayout officeNotifyLayout;
    /**
     * 公司通知
     */
    private LinearLayout corpMsgLayout;
    /**
     * 工作报告
     */
    private LinearLayout workReportLayout;

    private LinearLayout corpInspectionLayout;
    private User user;

    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance;
     * initViews searches this view for every tile.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the fragment container
        // and not from the XML root.
        if(rootView == null) {rootView = inflater.inflate(R.layout.fragment_use, null);}
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a user or a logged-in session, initViews is skipped, so the tiles get no
        // listeners and keep their XML visibility.
        Boolean isLoged = SessionManager.getInstance().isLoggedIn();
        user = SessionManager.getInstance().getUser();
        if (user == null || !isLoged) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            initViews();
            // Users_Kind "1" shows the whole manager container; any other kind hides it. Among
            // those, only an Users_IsPayVip value of exactly "true" brings back the work-report
            // tile, hidden by initViews, and hides the company-notice, office-notice and team
            // tiles.
            if (user.Users_Kind.equals("1")) {
                managerContainer.setVisibility(View.VISIBLE);
            } else {
                managerContainer.setVisibility(View.GONE);
               if(user.Users_IsPayVip != null&&user.Users_IsPayVip.equals("true")){
                   workReportLayout.setVisibility(View.VISIBLE);
                   corpMsgLayout.setVisibility(View.GONE);
                   officeNotifyLayout.setVisibility(View.GONE);
                   teamManagerLayout.setVisibility(View.GONE);
               }
            }
        }
    }


    /**
     * Must run before the visibility checks in onViewCreated, which use these fields. Every tile
     * here is routed to this fragment's onClick.
     */
    private void initViews() {
        managerContainer = (LinearLayout) rootView.findViewById(R.id.ll_manager_container);
        teamManagerLayout = (LinearLayout) rootView.findViewById(R.id.ll_team_manager);
        picManagerLayout = (LinearLayout) rootView.findViewById(R.id.ll_pic_manager);
        corpMsgLayout = (LinearLayout) rootView.findViewById(R.id.ll_corp_msg);
        workReportLayout = (LinearLayout) rootView.findViewById(R.id.ll_work_report);
        qualityManagerLayout = (LinearLayout) rootView.findViewById(R.id.ll_quatity_manager);
        picSignLayout = (LinearLayout) rootView.findViewById(R.id.ll_pic_sign);
        chatLayout = (LinearLayout) rootView.findViewById(R.id.ll_chat);
        changeTaskLayout = (LinearLayout) rootView.findViewById(R.id.ll_change_task);
        officeNotifyLayout = (LinearLayout) rootView.findViewById(R.id.ll_office_notify);
        corpInspectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_corp_inspection);

        officeNotifyLayout.setOnClickListener(this);
        teamManagerLayout.setOnClickListener(this);
        picManagerLayout.setOnClickListener(this);
        corpMsgLayout.setOnClickListener(this);
        workReportLayout.setOnClickListener(this);
        qualityManagerLayout.setOnClickListener(this);
        picSignLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        changeTaskLayout.setOnClickListener(this);
        corpInspectionLayout.setOnClickListener(this);

        // Hidden by default; only the paid-VIP branch in onViewCreated shows it again.
        workReportLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Maps the tapped tile's id to the activity it opens, with no extras. An id without a
        // case, such as the manager container itself, does nothing. The tile named ll_pic_manager
        // opens WeekReportActivity, ll_quatity_manager opens TaskListActivity, ll_team_manager
        // opens LocationActivity, and ll_pic_sign opens CheckedActivity.
        switch (v.getId()) {
            case R.id.ll_corp_msg:
                Intent corpMsgIntent = new Intent(getActivity(), CorpNoticeListActivity.class);
                startActivity(corpMsgIntent);
                break;
            case R.id.ll_work_report:
                Intent workReportIntent = new Intent(getActivity(), ReportGroupActivity.class);
                startActivity(workReportIntent);
                break;
            case R.id.ll_pic_manager:
                Intent picManagerIntent = new Intent(getActivity(), WeekReportActivity.class);
                startActivity(picManagerIntent);
                break;
            case R.id.ll_quatity_manager:
                Intent inspectIntent = new Intent(getActivity(), TaskListActivity.class);
                startActivity(inspectIntent);
                break;
            case R.id.ll_corp_inspection:
                Intent corpInspectionIntent = new Intent(getActivity(), CorpInspectionListActivity.class);
                startActivity(corpInspectionIntent);
            break;

            case R.id.ll_team_manager:
                Intent teamIntent = new Intent(getActivity(), LocationActivity.class);
                startActivity(teamIntent);
                break;
            case R.id.ll_change_task:
                Intent changeItent = new Intent(getActivity(), ChangeTaskActivity.class);
                startActivity(changeItent);
                break;
            case R.id.ll_office_notify:
                Intent officalIntent = new Intent(getActivity(), OfficalDocListActivity.class);
                startActivity(officalIntent);
                break;
            case R.id.ll_chat:
                // MainActivity here is the one from the io.jchat.android package, the chat screen,
                // not this app's own main activity.
                Intent chatIntent = new Intent(getActivity(), MainActivity.class);
                startActivity(chatIntent);
                break;
            case R.id.ll_pic_sign:
                Intent checkedIntent = new Intent(getActivity(), CheckedActivity.class);
                startActivity(checkedIntent);
                break;
        }

    }

}
