/*
 * Carries a temporary credential set: access key id, secret and security token. fastjson maps the
 * capitalized JSON keys AccessKeyId, AccessKeySecret and SecurityToken onto the fields.
 */
package com.cydadex.library.aliyun;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 阿里云 STS 临时凭证(音频播放/下载用)
 */
public class AliyunStsAuth {

    @JSONField(name = "AccessKeyId")
    private String accessKeyId;

    @JSONField(name = "AccessKeySecret")
    private String accessKeySecret;

    @JSONField(name = "SecurityToken")
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
