/*
 * Stores strings and booleans in one named SharedPreferences file, separate from the default
 * preferences file used by PreferenceUtils. Every method opens the file through the same name
 * constant, so all reads and writes here share one store.
 */
package com.cydadex.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 退出登录后仍保留的设置:webUrl、domain、authentication、username
 */
public class SimplenessPreferenceUtils {

    private static final String SIMPLENESS_PREFERENCE = "simpleness_preference";

    /**
     * Read a key with the type it was written with; SharedPreferences throws ClassCastException
     * when a key stored as a boolean is read as a string.
     */
    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SIMPLENESS_PREFERENCE, 0);
        return settings.getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(SIMPLENESS_PREFERENCE, 0);
        settings.edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(SIMPLENESS_PREFERENCE, 0);
        return settings.getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SIMPLENESS_PREFERENCE, 0);
        settings.edit().putBoolean(key, value).apply();
    }
}
