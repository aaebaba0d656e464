/*
 * Compares the running SDK level with fixed version codes; each check is true at that level and
 * above.
 */
package com.sylevia.study.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class AndroidUtils {

    /**
     * 4.4 及以上
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 7.0 及以上
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
