/*
 * Compares the running SDK_INT with a fixed version code; each check returns true on that release
 * and on every later one, so callers can guard newer APIs.
 */
package com.cydadex.library.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class AndroidUtil {

    /**
     * Android 8.0 (O) 及以上
     */
    public static boolean IsO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isLolliPopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshMallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
