package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

/**
 * Stand-in for the JMessage IM SDK's message: a text in a conversation, whose target is the other
 * user (UserInfo) or the group (GroupInfo).
 */
public class Message {
    private final Conversation conversation;
    private final String text;

    public Message(Conversation conversation, String text) {
        this.conversation = conversation;
        this.text = text;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    @Override
    public String toString() {
        return "Message{target=" + conversation.getTargetId() + ", text=" + text + "}";
    }
}
