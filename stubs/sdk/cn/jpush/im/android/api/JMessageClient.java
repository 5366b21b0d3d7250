package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK (a messaging and sign-in service): accounts, login, logout, my
 * info, other users' info and the logged-in user's conversations, kept in memory in this process. Events reach the receivers through their onEvent...
 * methods, as the SDK delivers them, by a private EventBus. Callbacks run at once on the calling
 * thread.
 */
public class JMessageClient {
    /** Status codes given to BasicCallback (0 = success). */
    static final int ERROR_USER_EXIST = 898001;
    static final int ERROR_USER_NOT_EXIST = 801003;
    static final int ERROR_WRONG_PASSWORD = 801004;
    static final int ERROR_NOT_LOGGED_IN = 871300;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final EventBus eventBus = new EventBus();
    private static UserInfo myInfo;

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            callback.gotResult(ERROR_USER_EXIST, "user exist");
            return;
        }
        passwords.put(userName, password);
        users.put(userName, new UserInfo(userName));
        callback.gotResult(0, "Success");
    }

    /**
     * A login while another session of the same account is open here ends that one: its receivers
     * get LoginStateChangeEvent(user_logout), as on the other device.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        UserInfo previous;
        synchronized (JMessageClient.class) {
            if (!passwords.containsKey(userName)) {
                callback.gotResult(ERROR_USER_NOT_EXIST, "user not exist");
                return;
            }
            if (!passwords.get(userName).equals(password)) {
                callback.gotResult(ERROR_WRONG_PASSWORD, "invalid password");
                return;
            }
            previous = myInfo;
            myInfo = users.get(userName);
        }
        if (previous != null && previous.getUserName().equals(userName)) {
            eventBus.post(new LoginStateChangeEvent(previous, LoginStateChangeEvent.Reason.user_logout));
        }
        callback.gotResult(0, "Success");
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        UserInfo info;
        synchronized (JMessageClient.class) {
            info = users.get(userName);
        }
        if (info == null) {
            callback.gotResult(ERROR_USER_NOT_EXIST, "user not exist", null);
        } else {
            callback.gotResult(0, "Success", info);
        }
    }

    /** Saves the given field of info as mine. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (myInfo == null) {
                callback.gotResult(ERROR_NOT_LOGGED_IN, "user not login");
                return;
            }
            if (field == UserInfo.Field.nickname) {
                myInfo.setNickname(info.getNickname());
            }
        }
        callback.gotResult(0, "Success");
    }

    /** Afterwards only the new password logs in. */
    public static void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (myInfo == null) {
                callback.gotResult(ERROR_NOT_LOGGED_IN, "user not login");
                return;
            }
            if (!passwords.get(myInfo.getUserName()).equals(oldPassword)) {
                callback.gotResult(ERROR_WRONG_PASSWORD, "invalid password");
                return;
            }
            passwords.put(myInfo.getUserName(), newPassword);
        }
        callback.gotResult(0, "Success");
    }

    /** My conversations, the latest first. */
    public static List<Conversation> getConversationList() {
        UserInfo me = getMyInfo();
        List<Conversation> list = new ArrayList<>();
        if (me != null) {
            List<Conversation> mine = Conversation.listOf(me.getUserName());
            synchronized (mine) {
                list.addAll(mine);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** My conversation with userName, or null. */
    public static Conversation getSingleConversation(String userName) {
        for (Conversation conv : getConversationList()) {
            if (conv.getType() == ConversationType.single && conv.getTargetId().equals(userName)) {
                return conv;
            }
        }
        return null;
    }

    /** All users belong to the one app of this stand-in, so appKey picks nothing more. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    /** Ends my conversation with userName; false when there was none. */
    public static boolean deleteSingleConversation(String userName) {
        Conversation conv = getSingleConversation(userName);
        return conv != null && Conversation.listOf(getMyInfo().getUserName()).remove(conv);
    }

    /** My conversation in the group, or null. */
    public static Conversation getGroupConversation(long groupId) {
        for (Conversation conv : getConversationList()) {
            if (conv.getType() == ConversationType.group
                    && ((GroupInfo) conv.getTargetInfo()).getGroupID() == groupId) {
                return conv;
            }
        }
        return null;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!eventBus.isRegistered(receiver)) {
            eventBus.register(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        eventBus.unregister(receiver);
    }
}
