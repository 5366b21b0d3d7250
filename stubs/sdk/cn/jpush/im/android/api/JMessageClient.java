package cn.jpush.im.android.api;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK (a messaging and sign-in service): accounts, login, logout and
 * my info, kept in memory in this process. Events reach the receivers through their onEvent...
 * methods, as the SDK delivers them, by a private EventBus. Callbacks run at once on the calling
 * thread.
 */
public class JMessageClient {
    /** Status codes given to BasicCallback (0 = success). */
    static final int ERROR_USER_EXIST = 898001;
    static final int ERROR_USER_NOT_EXIST = 801003;
    static final int ERROR_WRONG_PASSWORD = 801004;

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

    public static void registerEventReceiver(Object receiver) {
        if (!eventBus.isRegistered(receiver)) {
            eventBus.register(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        eventBus.unregister(receiver);
    }
}
