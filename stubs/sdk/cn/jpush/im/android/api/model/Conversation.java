package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's conversation: the chats of the logged-in user with another
 * user or a group, kept in memory in this process, each user's apart.
 */
public class Conversation {
    /** Conversations by the user name of the account that holds them. */
    private static final Map<String, List<Conversation>> byOwner = new HashMap<>();

    private final ConversationType type;
    private final String targetId;
    private final Object targetInfo;
    private final long lastMsgDate;

    private Conversation(ConversationType type, String targetId, Object targetInfo) {
        this.type = type;
        this.targetId = targetId;
        this.targetInfo = targetInfo;
        this.lastMsgDate = System.currentTimeMillis();
    }

    /**
     * Opens a chat of the logged-in user with userName, or gives the one already open. Null when
     * nobody is logged in or the user does not exist.
     */
    public static Conversation createSingleConversation(String userName) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) {
            return null;
        }
        Conversation conv = JMessageClient.getSingleConversation(userName);
        if (conv != null) {
            return conv;
        }
        final UserInfo[] target = new UserInfo[1];
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                target[0] = userInfo;
            }
        });
        if (target[0] == null) {
            return null;
        }
        conv = new Conversation(ConversationType.single, userName, target[0]);
        listOf(me.getUserName()).add(conv);
        return conv;
    }

    /**
     * Stand-in plumbing for JMessageClient: the live list of owner's conversations, the oldest
     * first (a synchronized list: hold its lock to iterate).
     */
    public static List<Conversation> listOf(String owner) {
        synchronized (byOwner) {
            List<Conversation> list = byOwner.get(owner);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Conversation>());
                byOwner.put(owner, list);
            }
            return list;
        }
    }

    public String getId() {
        return type + "_" + targetId;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    /** The other user's nickname (or user name when none is set), or the group name. */
    public String getTitle() {
        if (type == ConversationType.group) {
            return ((GroupInfo) targetInfo).getGroupName();
        }
        UserInfo user = (UserInfo) targetInfo;
        String nickname = user.getNickname();
        return nickname == null || nickname.isEmpty() ? user.getUserName() : nickname;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }
}
