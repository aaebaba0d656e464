/*
 * Copies the three entries of the map returned by PayTask.payV2 into a read-only object; a key
 * that is missing from the map leaves its field null.
 */
package com.cydadex.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果(PayTask.payV2 返回的 resultStatus / result / memo)，以 JSON 交给网页
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * 9000 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
