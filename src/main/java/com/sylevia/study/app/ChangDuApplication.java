/*
 * Runs once per process start. After the base setup it initializes the xUtils, Tiny and JPush
 * libraries and QxyMusicService, then starts MusicPlayService.
 */
package com.sylevia.study.app;

import android.content.Intent;

import com.cydadex.library.application.BaseApplication;
import com.cydadex.media.service.MusicPlayService;
import com.jiguang.publics.jpush.JPushManage;
import com.sylevia.study.media.QxyMusicService;
import com.zxy.tiny.Tiny;

import org.xutils.x;

public class ChangDuApplication extends BaseApplication {

    public static ChangDuApplication getApp() {
        return (ChangDuApplication) BaseApplication.getApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Tiny.getInstance().init(this);
        JPushManage.getManage().init(this);
        QxyMusicService.Companion.init(this);
        // 音频播放服务：MediaOperation 的观察者
        startService(new Intent(this, MusicPlayService.class));
    }
}
