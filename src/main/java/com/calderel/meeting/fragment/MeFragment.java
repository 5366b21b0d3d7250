/*
 * Shows the 我的 tab. MeView draws it, and MeController, given this fragment and the screen width,
 * handles its taps. Both click methods here open the account screen for a result. Each resume
 * repaints the name from the session's user, so a name changed elsewhere shows on return. When the
 * account screen reports a logout, the app restarts at MainActivity in a fresh task.
 */
package com.calderel.meeting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.UserInfoAvtivity;
import com.calderel.meeting.bean.User;
import com.calderel.meeting.util.SessionManager;

import io.jchat.android.activity.MainActivity;
import io.jchat.android.controller.MeController;
import io.jchat.android.view.MeView;

/**
 * 我的: the user's name, the way to the account screen, feedback and app update.
 */
public class MeFragment extends Fragment {
    /**
     * The request code for the account screen, which onActivityResult matches before it acts.
     */
    private static final int REQUEST_USER_INFO = 1;
    /** UserInfoAvtivity answers with this code after the user logged out. */
    private static final int RESULT_LOGOUT = 50;

    private View rootView;
    private MeView meView;
    private MeController meController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once, so later calls reuse the same view, MeView and MeController instead of
        // wiring new listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            meView = (MeView) rootView.findViewById(R.id.me_view);
            meView.initModule();
            // The controller gets the screen width in pixels from the display metrics.
            meController = new MeController(meView, this, dm.widthPixels);
            meView.setListeners(meController);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = SessionManager.getInstance().getUser();
        // With no user in the session, the name shown before is left unchanged.
        if (user != null) {
            meView.showNickName(user.Users_PersonName);
        }
    }

    public void onAvatarClick() {
        onUserInfoClick();
    }

    public void onUserInfoClick() {
        startActivityForResult(new Intent(getActivity(), UserInfoAvtivity.class), REQUEST_USER_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a logout from the account screen acts here. Any other result, including Back, does
        // nothing.
        if (requestCode == REQUEST_USER_INFO && resultCode == RESULT_LOGOUT) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // Together, these flags end every activity of the old task, so Back cannot return to
            // the screens from before the logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
