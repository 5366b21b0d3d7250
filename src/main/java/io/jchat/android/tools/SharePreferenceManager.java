package io.jchat.android.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderel.meeting.BaseApplication;

/**
 * The chat module's settings: the last user (name and avatar path) and whether a newly registered
 * user must still fill in the profile.
 */
public class SharePreferenceManager {
    private static final String PREFS_NAME = "JChat_configs";
    private static final String KEY_CACHED_USERNAME = "jchat_cached_username";
    private static final String KEY_CACHED_AVATAR_PATH = "jchat_cached_avatar_path";
    private static final String KEY_CACHED_FIX_PROFILE_FLAG = "fixProfileFlag";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setCachedUsername(String username) {
        getPreferences().edit().putString(KEY_CACHED_USERNAME, username).apply();
    }

    public static void setCachedAvatarPath(String path) {
        getPreferences().edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    public static void setCachedFixProfileFlag(boolean value) {
        getPreferences().edit().putBoolean(KEY_CACHED_FIX_PROFILE_FLAG, value).apply();
    }
}
