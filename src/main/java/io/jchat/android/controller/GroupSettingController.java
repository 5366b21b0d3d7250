/*
 * Backs a small edit screen used either to rename a group or to set the user's own nickname, with
 * the mode fixed by which at construction. The commit button returns the entered name to the
 * calling activity, and cancel just closes the screen. which 1 only sets the group-name title;
 * which 2 also prefills the current nickname and calls setVisible; any other value leaves the view
 * untouched.
 */
package io.jchat.android.controller;

import android.content.Intent;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.R;

import io.jchat.android.activity.GroupSettingActivity;
import io.jchat.android.view.GroupSettingView;

public class GroupSettingController implements View.OnClickListener {
    private GroupSettingView mGroupSettingView;
    private GroupSettingActivity mContext;
    int mWhich;

    public GroupSettingController(GroupSettingView v, GroupSettingActivity context,
                                  int which) {
        mGroupSettingView = v;
        mContext = context;
        mWhich = which;
        setTitle(mWhich);
    }

    private void setTitle(int which) {
        if (which == 1) {
            mGroupSettingView.setTitleText(mContext.getString(R.string.group_name_hit));
        }
        if (which == 2) {
            mGroupSettingView.setTitleText(mContext.getString(R.string.group_my_name_hit));
            mGroupSettingView.setEditText(JMessageClient.getMyInfo().getNickname());
            mGroupSettingView.setVisible();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                Intent name = new Intent();
                String result = mGroupSettingView.getResultName();
                // An empty entry finishes with no result set, so the caller gets no resultName; a
                // non-empty one is returned with result code 2.
                if (!result.equals("")) {
                    name.putExtra("resultName", result);
                    mContext.setResult(2, name);
                }
                mContext.finish();
                break;
            case R.id.cancel_btn:
                mContext.finish();
                break;
        }
    }
}
