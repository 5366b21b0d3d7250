/*
 * Finds the Me tab's avatar, name and row views after inflation and routes their clicks to one
 * listener; showNickName fills in the name. initModule must be called before the other methods,
 * which use the fields it sets.
 */
package io.jchat.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderel.meeting.R;

/**
 * The "Me" tab: the user's avatar and name, and the rows MeController handles.
 */
public class MeView extends LinearLayout {
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private RelativeLayout mUserInfoRl;
    private RelativeLayout mChangePasswordRl;
    private RelativeLayout mFeedbackRl;
    private RelativeLayout mAboutRl;
    private RelativeLayout mUpdateRl;

    public MeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        mAvatarIv = (ImageView) findViewById(R.id.my_avatar_iv);
        mNameTv = (TextView) findViewById(R.id.my_name_tv);
        mUserInfoRl = (RelativeLayout) findViewById(R.id.user_info_rl);
        mChangePasswordRl = (RelativeLayout) findViewById(R.id.rl_change_password);
        mFeedbackRl = (RelativeLayout) findViewById(R.id.rl_user_feedback);
        mAboutRl = (RelativeLayout) findViewById(R.id.about_app);
        mUpdateRl = (RelativeLayout) findViewById(R.id.about_app1);
    }

    /**
     * One listener serves all six views and must tell them apart by the clicked view's id. The
     * name text view gets no listener, so a tap on it does nothing.
     */
    public void setListeners(OnClickListener onClickListener) {
        mAvatarIv.setOnClickListener(onClickListener);
        mUserInfoRl.setOnClickListener(onClickListener);
        mChangePasswordRl.setOnClickListener(onClickListener);
        mFeedbackRl.setOnClickListener(onClickListener);
        mAboutRl.setOnClickListener(onClickListener);
        mUpdateRl.setOnClickListener(onClickListener);
    }

    public void showNickName(String nickName) {
        mNameTv.setText(nickName);
    }
}
