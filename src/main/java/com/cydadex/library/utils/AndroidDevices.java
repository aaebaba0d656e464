/*
 * Wraps Android services for the screen size in pixels and for hiding the soft keyboard.
 */
package com.cydadex.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备信息
 */
public class AndroidDevices {

    public static int getScreenWidth(Context context) {
        // Sizes come from the current resource display metrics, so they reflect the configuration
        // in effect when called.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view, Context context) {
        // The keyboard belongs to a window, and the view's window token selects which one; without
        // an InputMethodManager the call does nothing.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
