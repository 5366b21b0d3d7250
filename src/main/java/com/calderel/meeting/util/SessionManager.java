package com.calderel.meeting.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.BaseApplication;
import com.calderel.meeting.bean.User;
import com.google.gson.Gson;

/**
 * The login session, kept in SharedPreferences: the user as the server returned it, the login and
 * "remember me" flags and the last phone number typed.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_CELL_PHONE = "cell_phone";

    private static SessionManager instance;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public void saveUser(User user) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    /** Ends the session here and in JMessage. */
    public void logout() {
        preferences.edit().remove(KEY_USER).putBoolean(KEY_LOGGED_IN, false).apply();
        JMessageClient.logout();
    }

    public void setRemember(boolean remember) {
        preferences.edit().putBoolean(KEY_REMEMBER, remember).apply();
    }

    public boolean isRemember() {
        return preferences.getBoolean(KEY_REMEMBER, false);
    }

    public void saveCellPhone(String cellPhone) {
        preferences.edit().putString(KEY_CELL_PHONE, cellPhone).apply();
    }

    public String getCellPhone() {
        return preferences.getString(KEY_CELL_PHONE, "");
    }
}
