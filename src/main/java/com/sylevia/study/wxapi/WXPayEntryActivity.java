/*
 * Receives the WeChat SDK's callback intent and lets the api instance held by PayManage decode it
 * into onReq or onResp. Pay results go back through PayManage before the activity closes.
 */
package com.sylevia.study.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydadex.pay.manage.PayManage;
import com.cydadex.pay.weixin.WeiXinResp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：微信 SDK 把支付结果交到这里，再转给 PayManage
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 发起支付时创建的 api
        api = PayManage.getPayManage().getApi();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Finishes at once if no api is available or the SDK does not recognise the intent.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeiXinResp weiXinResp = new WeiXinResp();
            weiXinResp.errCode = resp.errCode;
            // Success only when errCode is ERR_OK; the raw errCode also travels inside WeiXinResp.
            PayManage.getPayManage().setWeiXinPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, weiXinResp);
        }
        finish();
    }
}
