/*
 * Declares open, empty hooks for the Alipay and WeChat payment outcomes, so a subclass overrides
 * only the one it handles; each hook receives a success flag and a result that may be null.
 */
package com.sylevia.study.viewmodel.callbacks

import com.cydadex.library.viewmodel.OnViewModelCallback
import com.cydadex.pay.alipay.PayResult
import com.cydadex.pay.weixin.WeiXinResp

/**
 * 网页主页面
 */
open class H5WebViiewModelCallBacks : OnViewModelCallback() {
    open fun onAlipayCompleted(isSucess: Boolean, result: PayResult?) {} //支付宝支付结果

    open fun onWeiXinCompleted(isSucess: Boolean, result: WeiXinResp?) {} //微信支付结果
}
