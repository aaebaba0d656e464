/*
 * Checked exception for failed requests; the message is user-facing and the optional cause keeps
 * the underlying error.
 */
package com.cydadex.okhttp.exceptions;

/**
 * 网络请求失败:getMessage() 是可直接提示给用户的说明
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
