/*
 * Shows a short toast with the application context on the main thread: called on the main thread
 * it shows at once; otherwise it posts the same call to a Handler bound to the main looper. Null
 * or empty messages are dropped.
 */
package com.cydadex.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydadex.library.application.BaseApplication;

/**
 * 以应用 Context 弹 Toast,可在任意线程调用
 */
public class ToastUtils {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getApp(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
