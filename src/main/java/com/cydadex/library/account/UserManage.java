/*
 * Keeps the current user as a singleton, with a UserInfo cached in memory and also stored as
 * fastjson JSON in private SharedPreferences. getUserInfo loads it lazily from storage,
 * setUserInfo and clear update both the cache and storage, and isLogin checks for a non-empty
 * access token. Preferences come from the static BaseApplication instance, so
 * BaseApplication.onCreate must have run before any call.
 */
package com.cydadex.library.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cydadex.library.application.BaseApplication;

/**
 * 当前登录用户,以 JSON 存在 SharedPreferences 中,重启后仍在
 */
public class UserManage {

    private static final String USER_PREFERENCE = "user_info";
    private static final String USER_INFO = "userInfo";

    private static UserManage mUserManage;

    private UserInfo mUserInfo;

    public static synchronized UserManage getInstance() {
        if (mUserManage == null) {
            mUserManage = new UserManage();
        }
        return mUserManage;
    }

    /**
     * 未登录时返回空的 UserInfo,不为 null
     */
    public synchronized UserInfo getUserInfo() {
        // Storage is read only while the cache is empty. Later calls return the same object until
        // setUserInfo or clear replaces it.
        if (mUserInfo == null) {
            String json = getUserInfoJson();
            // An empty stored string, as after clear(), skips parsing and leads to a blank
            // UserInfo.
            mUserInfo = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfo.class);
            if (mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo == null ? new UserInfo() : userInfo;
        // apply() writes in the background, but the cache is already updated, so getUserInfo sees
        // the new user at once.
        getPreferences().edit().putString(USER_INFO, JSON.toJSONString(mUserInfo)).apply();
    }

    /**
     * 保存的用户 JSON,未登录为 ""
     */
    public String getUserInfoJson() {
        return getPreferences().getString(USER_INFO, "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserInfo().getAccess_token());
    }

    /**
     * 退出登录
     */
    public synchronized void clear() {
        mUserInfo = new UserInfo();
        getPreferences().edit().remove(USER_INFO).apply();
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getApp().getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
    }
}
