package com.calderel.meeting.fragment.supermsg;

import cn.jpush.im.android.api.model.Conversation;

import io.jchat.android.controller.ConversationListController;
import io.jchat.android.view.ConversationListView;

/**
 * Handles SuperChatFragment's conversation list, as ConversationListController does for the
 * conversations tab.
 */
public class ConversationPresenter extends ConversationListController {

    public ConversationPresenter(ConversationListView listView, SuperChatFragment fragment, int densityDpi, int width) {
        super(listView, fragment);
    }

    /** A conversation with a new message moves to the top. */
    public void refreshConversation(Conversation conv) {
        refreshConvList(conv);
    }
}
