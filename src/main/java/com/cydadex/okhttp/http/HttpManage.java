/*
 * Holds one process-wide OkHttpClient and builds the GET and POST requests that HttpRequest sends,
 * adding a bearer token when one is available. buildGet and buildPost turn a parameter map into
 * query parameters or a form body, and both finish in withToken. syncPost blocks on the shared
 * client and turns every failure into null.
 */
package com.cydadex.okhttp.http;

import android.text.TextUtils;

import com.cydadex.library.account.UserManage;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 持有共用的 OkHttpClient;syncPost 为同步请求,只能在子线程调用
 */
public class HttpManage {

    private static volatile HttpManage mHttpManage;

    /**
     * Shared by every request, so OkHttp pools connections across calls; each call gets 15 s to
     * connect and 30 s each to read and write.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpManage get() {
        // Double-checked locking: the volatile field publishes the instance safely, and the second
        // null check inside the lock stops two racing callers from each creating one.
        if (mHttpManage == null) {
            synchronized (HttpManage.class) {
                if (mHttpManage == null) {
                    mHttpManage = new HttpManage();
                }
            }
        }
        return mHttpManage;
    }

    OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 同步 post(表单),返回原始响应 {"Data": …};失败返回 null
     */
    public String syncPost(String url, Map<String, Object> body) {
        try (Response response = mOkHttpClient.newCall(buildPost(url, body)).execute()) {
            // A non-2xx status, a missing body, an I/O error and any runtime error, including a
            // bad url thrown while building the request, all end as null.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static Request buildGet(String url, Map<String, ?> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("无效的请求地址: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are dropped rather than sent as the text null, and the rest go
                // through String.valueOf; for example, {page=2, key=null} gives ?page=2.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return withToken(new Request.Builder().url(builder.build()).get());
    }

    static Request buildPost(String url, Map<String, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return withToken(new Request.Builder().url(url).post(body.build()));
    }

    /**
     * 已登录时带上 Authorization: bearer &lt;access_token&gt;
     */
    private static Request withToken(Request.Builder builder) {
        // The token is read each time a request is built, so a login or logout takes effect on the
        // next request; a null or empty token sends no Authorization header.
        String token = UserManage.getInstance().getUserInfo().getAccess_token();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "bearer " + token);
        }
        return builder.build();
    }
}
