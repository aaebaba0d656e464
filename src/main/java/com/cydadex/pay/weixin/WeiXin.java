/*
 * Creates an IWXAPI for the request's appId, sends the PayReq through it and returns that API; a
 * null req sends nothing and returns null.
 */
package com.cydadex.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXin {


    private IWXAPI api;

    public IWXAPI pay(PayReq req, Context context) {
        if (req!=null) {

            api = WXAPIFactory.createWXAPI(context, req.appId);

            //前往微信支付，拉取支付页面
            api.sendReq(req);
            return api;
        }


        return null;
    }


}
