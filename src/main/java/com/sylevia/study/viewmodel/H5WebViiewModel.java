/*
 * Backs a web page screen with payment, usage logging and push-alias setup. The constructor
 * registers a listener on the shared PayManage, and that listener forwards Alipay and WeChat
 * results to the view callback; onDestroy removes it. init posts a usage log, but only for a
 * logged-in user on the main page. setJpushAlias registers the alias with the server and starts
 * push only after the server accepts it. Both requests reuse the inherited params map, clearing it
 * first.
 */
package com.sylevia.study.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jiguang.publics.jpush.JPushManage;
import com.cydadex.library.account.UserManage;
import com.sylevia.study.https.HttpUtils;
import com.cydadex.library.utils.ToastUtils;
import com.cydadex.library.viewmodel.ViewModel;
import com.cydadex.okhttp.exceptions.HttpException;
import com.cydadex.okhttp.http.HttpRequest;
import com.cydadex.okhttp.http.RequestCallBack;
import com.cydadex.pay.alipay.PayResult;
import com.cydadex.pay.manage.PayManage;
import com.cydadex.pay.weixin.WeiXinResp;
import com.sylevia.study.viewmodel.callbacks.H5WebViiewModelCallBacks;
import com.tencent.mm.opensdk.modelpay.PayReq;

import okhttp3.Request;

import org.json.JSONObject;

public class H5WebViiewModel  extends ViewModel<H5WebViiewModelCallBacks> {

    private PayManage mPayManage = null;

    /**
     * Only gates addUseLog; payments and alias setup ignore it.
     */
    private boolean isMainPager = true;
    public H5WebViiewModel(boolean _isMainPage){
        isMainPager = _isMainPage;
        mPayManage = PayManage.getPayManage();
        // Field initializers run before the constructor body, so the listener object already
        // exists when it is registered here.
        mPayManage.addPayStateChangeListener(mOnPayStateChangeListener);
    }

    @Override
    public void init() {
        addUseLog();
    }
    public void wxpay(Context context, String param) {
        // The JSON key "package" cannot map to a Java field because package is a keyword, so it is
        // copied into packageValue by hand. signType is fixed to "md5".
        PayReq mPayreq = JSON.parseObject(param, PayReq.class);
        try {
            mPayreq.packageValue = new JSONObject(param).getString("package");
            mPayreq.signType = "md5";
        } catch (Exception e) {

        }
        // If reading "package" throws, the exception is swallowed and the request goes out with
        // whatever fields JSON.parseObject filled.
        mPayManage.wxpay(context, mPayreq);
    }



    public void alipay(Activity activity, String orderInfo) {
        mPayManage.alipay(activity, orderInfo);
    }

    public void addUseLog(){
        if(!UserManage.getInstance().isLogin() || !isMainPager){
            return;
        }
        // params is shared with every request this model makes, so it is cleared to keep the
        // previous request's keys out of this one.
        params.clear();
        params.put("Client","android");
        params.put("ClientPage","android");
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.ADD_USE_LOG, this.params, new RequestCallBack<String>() {
            @Override
            public void onResponse(@Nullable String bean) {
                Log.i("jpush","555555");
            }
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
            }
        });
    }

    public void setJpushAlias(final String alias) {
        params.clear();
        params.put("userid", UserManage.getInstance().getUserInfo().getUserId());
        params.put("alias", alias);
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.CONFIG_PUSH_ALIAS, params, new RequestCallBack<String>() {
            @Override
            public void onResponse(@Nullable String response) {
                Log.i("jpush","555555" + alias);
                // Push is started only after the server has stored the alias; on error a toast is
                // shown and push is not started.
                JPushManage.getManage().startPush();

            }
            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                Log.i("jpush","666666");
                ToastUtils.showToast("设置推送失败!");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener must be removed here so PayManage stops calling into this model once it is
        // destroyed.
        mPayManage.removeListener(mOnPayStateChangeListener);
        mOnPayStateChangeListener = null;
    }

    PayManage.OnPayStateChangeListener mOnPayStateChangeListener = new PayManage.OnPayStateChangeListener(){

        @Override
        public void onAlipayCompleted(boolean isOk, PayResult result) {
            // The view callback may be absent, so results arriving without one are dropped.
            if(getOnViewModelCallback() != null){
                getOnViewModelCallback().onAlipayCompleted(isOk , result);
            }
        }

        @Override
        public void onWeiXinCompleted(boolean isOk, WeiXinResp result) {
            if(getOnViewModelCallback() != null){
                getOnViewModelCallback().onWeiXinCompleted(isOk , result);
            }
        }
    };

}
