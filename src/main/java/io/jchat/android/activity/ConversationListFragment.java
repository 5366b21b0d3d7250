/*
 * Inflates its layout once in onCreate, wires a ConversationListView to a
 * ConversationListController, and hands back the same root view each time onCreateView runs.
 * onResume refreshes the adapter from the chat client. onActivityResult moves a conversation with
 * a picked member to the top.
 */
package io.jchat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.Conversation;

import com.calderel.meeting.R;

import io.jchat.android.controller.ConversationListController;
import io.jchat.android.view.ConversationListView;

/**
 * The conversations tab of MainActivity. Its view and controller are made in onCreate, so the
 * contacts tab can add a conversation before the list is shown.
 */
public class ConversationListFragment extends BaseFragment {
    private View mRootView;
    private ConversationListController mConvListController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // main_view only supplies layout parameters; false leaves the root unattached, so any
        // container can take it later.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_conv_list,
                (ViewGroup) getActivity().findViewById(R.id.main_view), false);
        ConversationListView convListView = new ConversationListView(mRootView, getActivity(), true);
        convListView.initModule();
        mConvListController = new ConversationListController(convListView, this);
        convListView.setListener(mConvListController);
        convListView.setItemListeners(mConvListController);
        convListView.setLongClickListener(mConvListController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root outlives the fragment's view, and a view that still has a parent cannot be
        // added again, so it is detached from the old container first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up conversations created or deleted while the tab was away from the foreground.
        mConvListController.getAdapter().refresh();
    }

    /** A member picked in ConstactDialogActivity (result code 90) gets a conversation on top. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 91 is the controller's request, and 90 is the picker's result.
        if (requestCode == ConversationListController.REQUEST_PICK_MEMBER && resultCode == 90) {
            Conversation conv = Conversation.createSingleConversation(data.getStringExtra("targetId"));
            if (conv != null) {
                // setToTop removes before inserting, so an existing conversation moves up instead
                // of appearing twice.
                mConvListController.refreshConvList(conv);
            }
        }
    }

    public ConversationListController getmConvListController() {
        return mConvListController;
    }
}
