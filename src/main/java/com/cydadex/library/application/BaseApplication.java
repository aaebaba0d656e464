/*
 * Exposes the running Application through a static accessor. getApp returns null until onCreate
 * has stored the instance.
 */
package com.cydadex.library.application;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication mApp;

    public static BaseApplication getApp() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }
}
