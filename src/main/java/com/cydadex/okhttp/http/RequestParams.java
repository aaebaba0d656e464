/*
 * Holds post parameters in insertion order, which is the order in which buildPost adds the form
 * fields.
 */
package com.cydadex.okhttp.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * post 请求参数
 */
public class RequestParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public static RequestParams getNewRequestParams() {
        return new RequestParams();
    }

    public void setParams(Map<String, Object> params) {
        // setParams replaces rather than merges; passing null leaves the map empty.
        mParams.clear();
        if (params != null) {
            mParams.putAll(params);
        }
    }

    Map<String, Object> getParams() {
        return mParams;
    }
}
