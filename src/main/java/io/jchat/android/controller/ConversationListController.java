/*
 * Creates the list adapter from the fragment's activity and attaches it to the view. It serves as
 * the view's click, item and long-press listener. The create button starts ConstactDialogActivity
 * through the fragment, whose onActivityResult then calls refreshConvList. A long press on a
 * single conversation offers deletion, followed by an adapter refresh.
 */
package io.jchat.android.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;

import com.calderel.meeting.R;

import io.jchat.android.activity.ConstactDialogActivity;
import io.jchat.android.adapter.ConversationListAdapter;
import io.jchat.android.view.ConversationListView;

/**
 * Fills the conversation list and handles it: the create button picks a member in
 * ConstactDialogActivity (request code 91, answered to the fragment), a long press offers to delete
 * a conversation. The app has no chat screen, so tapping a row opens nothing.
 */
public class ConversationListController implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    public static final int REQUEST_PICK_MEMBER = 91;
    private final ConversationListView mConvListView;
    private final Fragment mContext;
    private final ConversationListAdapter mListAdapter;

    public ConversationListController(ConversationListView listView, Fragment context) {
        mConvListView = listView;
        mContext = context;
        // Built in the constructor, so the fragment must already have its activity;
        // ConversationListFragment constructs this in onCreate.
        mListAdapter = new ConversationListAdapter(context.getActivity());
        mConvListView.setConvListAdapter(mListAdapter);
    }

    public ConversationListAdapter getAdapter() {
        return mListAdapter;
    }

    public void refreshConvList(Conversation conv) {
        mListAdapter.setToTop(conv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_conv_btn) {
            // Started through the Fragment, not its activity, so the result reaches the fragment's
            // onActivityResult.
            mContext.startActivityForResult(new Intent(mContext.getActivity(), ConstactDialogActivity.class),
                    REQUEST_PICK_MEMBER);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Conversation conv = mListAdapter.getItem(position);
        // Group and other conversations get no menu; false leaves the long press unconsumed.
        if (conv.getType() != ConversationType.single) {
            return false;
        }
        new AlertDialog.Builder(mContext.getActivity())
                .setTitle(conv.getTitle())
                .setItems(new String[]{"删除会话"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes on the client by target id; the refresh then drops the row
                        // because the client no longer returns that conversation.
                        JMessageClient.deleteSingleConversation(conv.getTargetId());
                        mListAdapter.refresh();
                    }
                })
                .show();
        // True consumes the long press, so no item click follows it.
        return true;
    }
}
