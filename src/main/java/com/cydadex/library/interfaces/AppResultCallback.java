/*
 * Delivers one asynchronous result of type T, or an AppException on failure.
 */
package com.cydadex.library.interfaces;

import com.cydadex.library.exceptions.AppException;

/**
 * 异步操作结果
 */
public interface AppResultCallback<T> {
    void onSuccess(T value);

    void onError(AppException e);
}
