/*
 * Keeps one shared manager, reached through getPayManage, that starts payments and passes WeiXin
 * results to registered listeners. alipay creates a new Alipay bound to this manager and hands it
 * the order string and activity. wxpay sends a PayReq through a new WeiXin and keeps the returned
 * IWXAPI for getApi. setWeiXinPayResult calls onWeiXinCompleted on each listener in the list.
 */
package com.cydadex.pay.manage;

import android.app.Activity;
import android.content.Context;

import com.cydadex.pay.alipay.Alipay;
import com.cydadex.pay.alipay.PayResult;
import com.cydadex.pay.weixin.WeiXin;
import com.cydadex.pay.weixin.WeiXinResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.CopyOnWriteArrayList;

public class PayManage {

    /**
     * A copy-on-write list lets a listener add or remove listeners during setWeiXinPayResult,
     * while the loop keeps iterating the snapshot taken when it started.
     */
    private CopyOnWriteArrayList<OnPayStateChangeListener> mOnPayStateChangeListeners = new CopyOnWriteArrayList<>();

    public void addPayStateChangeListener(OnPayStateChangeListener listener) {
        // Null and already-registered listeners are skipped, so one listener gets each result only
        // once.
        if (listener != null && !mOnPayStateChangeListeners.contains(listener))
            getPayStateChangeListeners().add(listener);
    }

    public void removeListener(OnPayStateChangeListener listener) {
        if (getPayStateChangeListeners().contains(listener))
            getPayStateChangeListeners().remove(listener);
    }

    public CopyOnWriteArrayList<OnPayStateChangeListener> getPayStateChangeListeners() {
        return mOnPayStateChangeListeners;
    }


    public interface OnPayStateChangeListener {
        void onWeiXinCompleted(boolean isSuccess, WeiXinResp resp);

        void onAlipayCompleted(boolean isSuccess, PayResult resp);

    }

    private static PayManage instance;

    public static PayManage getPayManage() {
        if (instance == null) {
            instance = new PayManage();
        }
        return instance;
    }

    private Alipay mAlipay = null;

    private WeiXin mWeiXin = null;

    private IWXAPI api = null;

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 支付宝支付
     *
     * @param activity
     */
    public void alipay(Activity activity, String orderInfo) {
        mAlipay = new Alipay(this);
        mAlipay.pay(orderInfo, activity);
    }

    /**
     * 微信支付
     */

    public void wxpay(Context context, PayReq req) {

        mWeiXin = new WeiXin();
        // api becomes null when req is null, because WeiXin.pay then returns null without sending
        // anything.
        api = mWeiXin.pay(req, context);

    }

    public void setWeiXinPayResult(boolean IsSuccess, WeiXinResp resp) {
        for (OnPayStateChangeListener listener : getPayStateChangeListeners()) {
            listener.onWeiXinCompleted(IsSuccess, resp);
        }
    }

}
