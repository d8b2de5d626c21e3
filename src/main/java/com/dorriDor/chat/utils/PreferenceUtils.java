/*
 * Every accessor opens the same private preferences file. Setters use apply, which writes to disk
 * in the background, but reads in the same process see the new value at once.
 */
package com.dorriDor.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat login kept between starts: SendBird user id, nickname and whether the last connect
 * succeeded.
 */
public class PreferenceUtils {

    /**
     * All three keys live in this one file, so renaming it loses any stored login.
     */
    private static final String PREF_FILE = "sendbird_chat";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_CONNECTED = "connected";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void setUserId(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getUserId(Context context) {
        // Never null: the given default is returned when no id has been stored.
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public static void setNickname(Context context, String nickname) {
        prefs(context).edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public static String getNickname(Context context) {
        return prefs(context).getString(KEY_NICKNAME, "");
    }

    public static void setConnected(Context context, boolean connected) {
        prefs(context).edit().putBoolean(KEY_CONNECTED, connected).apply();
    }

    public static boolean getConnected(Context context) {
        // Stays false until setConnected(true) has been stored.
        return prefs(context).getBoolean(KEY_CONNECTED, false);
    }
}
