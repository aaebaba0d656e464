/*
 * Wraps JPush setup in a lazily created singleton that keeps the application context. init must
 * run first, because setAliasAndTags and startPush do nothing while no context is stored.
 */
package com.jiguang.publics.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送管理：初始化、设置别名、开启推送
 */
public class JPushManage {
    private static JPushManage manage = null;
    private Context mContext;
    /** 每次设置别名的序号 */
    private int sequence = 0;

    public static synchronized JPushManage getManage() {
        if (manage == null) {
            manage = new JPushManage();
        }
        return manage;
    }

    /**
     * 在 Application 中初始化
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
    }

    /**
     * 设置别名（用户 id）
     */
    public void setAliasAndTags(String alias) {
        if (mContext != null) {
            // Each call uses a new, larger sequence number, starting at 1.
            JPushInterface.setAlias(mContext, ++sequence, alias);
        }
    }

    /**
     * 服务器登记别名后开启推送
     */
    public void startPush() {
        if (mContext != null) {
            JPushInterface.resumePush(mContext);
        }
    }
}
