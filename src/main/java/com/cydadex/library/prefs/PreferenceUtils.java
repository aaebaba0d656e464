/*
 * Reads and writes booleans in the app's default SharedPreferences file, which is a different
 * store from the named file used by SimplenessPreferenceUtils.
 */
package com.cydadex.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用级设置(如隐私协议是否已同意)
 */
public class PreferenceUtils {

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        settings.edit().putBoolean(key, value).apply();
    }
}
