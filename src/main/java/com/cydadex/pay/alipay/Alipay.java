/*
 * Runs a payment through the Alipay SDK and reports the outcome to every PayManage pay-state
 * listener. pay runs PayTask.payV2 on a new thread because that call blocks until the payment
 * finishes. It then wraps the returned map in PayResult and posts the listener loop to the main
 * thread.
 */
package com.cydadex.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cydadex.pay.manage.PayManage;

import java.util.Map;

/**
 * 支付宝支付：PayTask 在子线程调起支付，结果回到主线程交给 PayManage 的监听
 */
public class Alipay {

    private final PayManage mPayManage;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Alipay(PayManage payManage) {
        mPayManage = payManage;
    }

    public void pay(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                final PayResult resp = new PayResult(result);
                // 9000 为支付成功，其余均为未成功
                final boolean isSuccess = TextUtils.equals(resp.getResultStatus(), "9000");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener list is read on the main thread when the result arrives, so
                        // listeners added or removed during the payment are taken into account.
                        for (PayManage.OnPayStateChangeListener listener : mPayManage.getPayStateChangeListeners()) {
                            listener.onAlipayCompleted(isSuccess, resp);
                        }
                    }
                });
            }
        }).start();
    }
}
