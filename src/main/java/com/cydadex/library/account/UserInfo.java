/*
 * Holds the logged-in user that the web login hands to native code. fastjson reads the capitalized
 * JSON keys UserId and AccountName into the fields, while access_token uses its field name as the
 * key.
 */
package com.cydadex.library.account;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录用户(网页登录后交给原生端)
 */
public class UserInfo {

    private String access_token;
    @JSONField(name = "UserId")
    private String userId;
    @JSONField(name = "AccountName")
    private String accountName;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
