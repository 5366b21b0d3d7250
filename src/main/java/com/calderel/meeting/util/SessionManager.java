/*
 * Stores the signed-in user and other app state in one private SharedPreferences file named by
 * PREF_NAME. Objects are turned into JSON by Gson on save and read back into their classes on
 * load. BaseApplication calls init at start-up, and getInstance builds an instance from the
 * application context if init has not run yet, so callers share one preferences object. Writes go
 * through apply, so a get right after a set sees the new value in memory while the disk write
 * finishes in the background.
 */
package com.calderel.meeting.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.JMessageClient;

import com.calderel.meeting.BaseApplication;
import com.calderel.meeting.bean.BidCity;
import com.calderel.meeting.bean.LocalReportMsg;
import com.calderel.meeting.bean.User;
import com.google.gson.Gson;

/**
 * The login session, kept in SharedPreferences: the user as the server returned it, the login and
 * "remember me" flags and the last phone number typed; also the last photo sync time, the week
 * report draft and the bid city chosen in the trade screens.
 */
public class SessionManager {
    /**
     * Key names inside the file; changing one leaves values already saved under the old name
     * unread.
     */
    private static final String PREF_NAME = "session";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_CELL_PHONE = "cell_phone";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_REPORT_MSG = "report_msg";
    private static final String KEY_BID_CITY = "bid_city";

    private static SessionManager instance;
    private final SharedPreferences preferences;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Made at the app's start (BaseApplication), on this application's preferences. */
    public static synchronized void init(Context context) {
        // Replaces any instance made earlier by getInstance.
        instance = new SessionManager(context);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(BaseApplication.getInstance());
        }
        return instance;
    }

    public void saveUser(User user) {
        // Gson writes a null user as the text null, which getUser reads back as null, the same
        // result as when nothing was saved.
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        // No saved user gives null rather than an empty User.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public User getCurrentUser() {
        return getUser();
    }

    public void clearUser() {
        preferences.edit().remove(KEY_USER).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        // False when the flag was never written, e.g. on first launch.
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** Ends the session here and in JMessage. */
    public void logout() {
        // One edit drops the user and clears the flag together; the remember flag and the stored
        // phone number stay after logout.
        preferences.edit().remove(KEY_USER).putBoolean(KEY_LOGGED_IN, false).apply();
        // Also signs the JMessage instant-messaging client out, after the local state is cleared.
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
        // Empty string, not null, when no number was saved.
        return preferences.getString(KEY_CELL_PHONE, "");
    }

    public long getLastSyncTime() {
        // Zero when no sync time has been stored yet.
        return preferences.getLong(KEY_LAST_SYNC_TIME, 0);
    }

    public void setLastSyncTime(long time) {
        preferences.edit().putLong(KEY_LAST_SYNC_TIME, time).apply();
    }

    /** The week report draft kept while it could not be sent. */
    public void saveReportMsg(LocalReportMsg reportMsg) {
        preferences.edit().putString(KEY_REPORT_MSG, new Gson().toJson(reportMsg)).apply();
    }

    public LocalReportMsg getReportMsg() {
        String json = preferences.getString(KEY_REPORT_MSG, null);
        return json == null ? null : new Gson().fromJson(json, LocalReportMsg.class);
    }

    public void clearReportMsg() {
        preferences.edit().remove(KEY_REPORT_MSG).apply();
    }

    public void saveBidCity(BidCity.MsglistBean city) {
        preferences.edit().putString(KEY_BID_CITY, new Gson().toJson(city)).apply();
    }

    public BidCity.MsglistBean getBidCity() {
        String json = preferences.getString(KEY_BID_CITY, null);
        return json == null ? null : new Gson().fromJson(json, BidCity.MsglistBean.class);
    }

    public BidCity.MsglistBean getCity() {
        return getBidCity();
    }
}
