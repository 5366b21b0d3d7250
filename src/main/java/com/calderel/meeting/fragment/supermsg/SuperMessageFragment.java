/*
 * A screen with two entries that open the receive-message and send-message activities. The root
 * view is inflated once and kept when the fragment's view is recreated. Butter Knife binds the two
 * layouts on each onCreateView and unbinds them in onDestroyView. Clicks on either layout reach
 * onClick, which starts the matching activity.
 */
package com.calderel.meeting.fragment.supermsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderel.meeting.R;
import com.calderel.meeting.activity.notification.ReceiverMsgActivity;
import com.calderel.meeting.activity.notification.SendMsgActivity;

/**
 * 消息管理(发送消息与接收消息)
 */

public class SuperMessageFragment extends Fragment {
    /**
     * Kept across onDestroyView, so later onCreateView calls return the same view instead of
     * inflating again.
     */
    private View rootView;
    @Bind(R.id.ll_revceive_msg)
    LinearLayout llRevceiveMsg;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so no layout parameters come from the container.
            rootView = inflater.inflate(R.layout.fragment_msg_manager, null);
        }
        // Bound on every call because onDestroyView unbinds and clears the fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_revceive_msg, R.id.ll_send_msg})
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; any other ID does nothing.
        switch (view.getId()) {
            case R.id.ll_revceive_msg:
                Intent intent = new Intent(getActivity(), ReceiverMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_send_msg:
                Intent intent1 = new Intent(getActivity(), SendMsgActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
