/*
 * Dispatches clicks on the personal page: taps on the avatar and the user info row go back to
 * MeFragment's own handlers. Each other handled row opens one activity: password change, feedback
 * list, corporate notice list or app update. Ids that match no case are ignored.
 */
package io.jchat.android.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.corp_workreport.CorpNoticeListActivity;
import com.calderel.meeting.activity.personal.ChangePassActivity;
import com.calderel.meeting.activity.personal.FeedbackListActivity;
import com.calderel.meeting.activity.personal.UpdateAppActivity;
import com.calderel.meeting.fragment.MeFragment;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.view.MeView;

public class MeController implements View.OnClickListener {
    private Dialog mDialog;
    private MeView mMeView;
    private MeFragment mContext;
    private int mWidth;

    public MeController(MeView meView, MeFragment context, int width) {
        mMeView = meView;
        mContext = context;
        mWidth = width;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.my_avatar_iv:
                mContext.onAvatarClick();
                break;
            case R.id.user_info_rl:
                mContext.onUserInfoClick();
                break;
            case R.id.rl_change_password:
                // the IM account's password changes too, which needs the current one
                Intent passwordIntent = new Intent(mContext.getActivity(), ChangePassActivity.class);
                // The password is read from the session's current user at tap time and is not kept
                // in this controller.
                passwordIntent.putExtra("oldPassword", SessionManager.getInstance().getUser().Users_PassWord);
                mContext.startActivity(passwordIntent);
                break;
            case R.id.rl_user_feedback:
                Intent feedbackIntent = new Intent(mContext.getActivity(), FeedbackListActivity.class);
                mContext.startActivity(feedbackIntent);
                break;
            // The about_app row opens the notice list and about_app1 opens the update screen;
            // these two start from the host activity, while the password and feedback rows start
            // through the fragment.
            case R.id.about_app:
                Intent intent = new Intent(mContext.getActivity(), CorpNoticeListActivity.class);
                mContext.getActivity().startActivity(intent);
                break;
            case R.id.about_app1:

                Intent appUpdateIntent = new Intent(mContext.getActivity(), UpdateAppActivity.class);
                mContext.getActivity().startActivity(appUpdateIntent);
                break;

            default:
                break;
        }
    }
}
