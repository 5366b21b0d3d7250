/*
 * Visitor profile screen with three clickable views that share the fragment as their click
 * listener. Both the photo and the login text open the login activity with the open animation, and
 * the user info row opens the visitor info activity. onCreateView must find and register all three
 * views, and onClick then routes on the clicked view's id.
 */
package com.calderel.meeting.fragment.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.personal.LoginIndexActivity;
import com.calderel.meeting.activity.visitor.VistorInfoActivity;

public class VPersonFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = VPersonFragment.class.getSimpleName();
    private View userInfoView;
    private View photoView;
    private View loginView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout parameters written on the root element of the layout are
        // not applied.
        View view = inflater.inflate(R.layout.vperson_fragment, null);
        userInfoView = view.findViewById(R.id.vistor_user_info_rl);
        photoView = view.findViewById(R.id.take_photo_iv);
        photoView.setOnClickListener(this);
        loginView = view.findViewById(R.id.tv_login);
        loginView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.take_photo_iv:
                    startActivity(new Intent(getContext(), LoginIndexActivity.class));
                    // This must come right after startActivity to replace the default transition.
                    // The 0 gives the screen being left no exit animation.
                    getActivity().overridePendingTransition(R.anim.activity_open, 0);
                    break;
                case R.id.tv_login:
                    startActivity(new Intent(getContext(), LoginIndexActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_open, 0);
                    break;
                // Unlike the two login entries, this keeps the default transition.
                case R.id.vistor_user_info_rl:
                    startActivity(new Intent(getContext(), VistorInfoActivity.class));
                    break;
            }
        }
    }
}
