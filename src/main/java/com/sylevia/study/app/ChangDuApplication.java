package com.sylevia.study.app;

import com.cydadex.library.application.BaseApplication;

public class ChangDuApplication extends BaseApplication {

    public static ChangDuApplication getApp() {
        return (ChangDuApplication) BaseApplication.getApp();
    }
}
