/*
 * Stores int values in one private preferences file and can wipe that whole file.
 */
package com.sylevia.study.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class VideoPreferenceUtils {
    /**
     * Opened in MODE_PRIVATE; unrelated to the "video_cache_record" file used for downloads.
     */
    private static final String VIDEO_PLAYER_RECORD = "video_player_record";

    public static int getPrefInt(Application context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(VIDEO_PLAYER_RECORD, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent, for instance after clearPreference.
        return settings.getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(VIDEO_PLAYER_RECORD, Context.MODE_PRIVATE);
        // apply() updates memory at once and saves to disk in the background.
        settings.edit().putInt(key, value).apply();
    }

    public static void clearPreference(Context context){
        SharedPreferences settings = context.getSharedPreferences(VIDEO_PLAYER_RECORD, Context.MODE_PRIVATE);
        // Removes every key in video_player_record only; the download record file is left
        // untouched.
        settings.edit().clear().apply();
    }
}
