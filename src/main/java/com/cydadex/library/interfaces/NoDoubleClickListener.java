/*
 * Filters clicks for each listener instance: onNoDoubleClick runs only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. Rejected clicks don't restart
 * the wait, so clicks at 0, 600 and 1100 ms fire the first and the third.
 */
package com.cydadex.library.interfaces;

import android.view.View;

/**
 * 防连点:距上次有效点击不足 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
