/*
 * Reports reading, sharing and general activity to the server so the user earns points, through
 * one lazily created shared instance. Each public method builds a parameter map and posts it with
 * HttpRequest, passing a callback that ignores the reply or shows it as a toast, and leaves errors
 * to the base callback. addStudyIntegral and addIntegral send only while UserManage reports a
 * login; addSharedIntegral always sends. The methods are synchronized on that instance, so two
 * callers never build and hand off a request at the same time.
 */
package com.cydadex.library.service;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.cydadex.library.account.UserManage;
import com.cydadex.library.utils.ToastUtils;
import com.cydadex.okhttp.exceptions.HttpException;
import com.cydadex.okhttp.http.HttpRequest;
import com.cydadex.okhttp.http.RequestCallBack;
import com.cydadex.okhttp.http.RequestParams;

import okhttp3.Request;

public class IntegralManage {

    /**
     * 积分类型
     */
    public enum IntegralType {
        READ(1),//阅读
        COMMENT(2),//评论
        SHARED(3);//分享

        /**
         * Code sent as the type field by addIntegral: COMMENT, for example, sends 2.
         */
        int value;

        public int getValue() {
            return value;
        }

        IntegralType(int type) {
            this.value = type;
        }
    }

    private static IntegralManage mIntegralManage = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static IntegralManage getInstance() {
        if (mIntegralManage == null) {
            mIntegralManage = new IntegralManage();
        }
        return mIntegralManage;
    }

    /**
     * 阅读时长增加积分
     *
     * @param courseGuid
     */
    public synchronized void addStudyIntegral(String courseGuid) {
        // When no user is logged in, nothing is sent and no callback runs.
        if (UserManage.getInstance().isLogin()) {
            // Wraps the map in a RequestParams, unlike the other two methods, which hand the
            // ArrayMap to postRequest directly.
            RequestParams mParams = RequestParams.getNewRequestParams();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("CourseGuid", courseGuid);
            // Sent as the string true, not a boolean.
            params.put("IsUpdateDb", "true");
            mParams.setParams(params);
            HttpRequest.getInstance().postRequest("https://api.study-portal.example/api/OnlinePeriodsManager/studyCourse", mParams, new RequestCallBack<String>() {
                @Override
                public void onResponse(String response) {
                    //获取积分信息
                    System.out.print("");
                }

                @Override
                public void onError(Request request, HttpException e) {
                    super.onError(request, e);
                }
            });
        }
    }


    /**
     * 分享增加积分
     *
     * @param courseGuid
     */
    public synchronized void addSharedIntegral(int courseGuid) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // No login check here, and the id is an int, whereas addStudyIntegral posts a string to
        // the same endpoint.
        params.put("CourseGuid", courseGuid);
        HttpRequest.getInstance().postRequest("https://api.study-portal.example/api/OnlinePeriodsManager/studyCourse", params, new RequestCallBack<String>() {
            @Override
            public void onResponse(String response) {
                //获取积分信息
                if (!TextUtils.isEmpty(response)) {
                    // A non-empty reply body is shown verbatim; null or empty replies show
                    // nothing.
                    ToastUtils.showToast(response);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * 通用增加积分
     *
     * @param courseGuid
     * @param type
     */
    public synchronized void addIntegral(String courseGuid, IntegralType type) {
        if (UserManage.getInstance().isLogin()) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("type", type.getValue());
            // This endpoint takes the id under Id rather than CourseGuid.
            params.put("Id", courseGuid);
            HttpRequest.getInstance().postRequest("https://api.study-portal.example/api/Integration/NewReadingIntegration", params, new RequestCallBack<String>() {
                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response)) {
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    super.onError(request, e);
                }
            });
        }
    }
}
