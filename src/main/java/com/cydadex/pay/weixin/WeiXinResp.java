package com.cydadex.pay.weixin;

/**
 * 微信支付结果(取自微信 BaseResp)，errCode: 0 成功，-1 错误，-2 用户取消
 */
public class WeiXinResp {
    public int errCode;
}
