/*
 * Reads and writes single string values in one private preferences file.
 */
package com.sylevia.study.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class VideoDownloadPreferenceUtils {
    /**
     * A separate preferences file from VideoPreferenceUtils, opened in MODE_PRIVATE.
     */
    private static final String VIDEO_CACHE_RECORD = "video_cache_record";

    /**
     * The reader takes an Application while the writer takes any Context; it returns defaultValue
     * when the key was never written.
     */
    public static String getPrefString(Application context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(VIDEO_CACHE_RECORD, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(VIDEO_CACHE_RECORD, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, so an
        // immediate read sees the new value.
        settings.edit().putString(key, value).apply();
    }
}
