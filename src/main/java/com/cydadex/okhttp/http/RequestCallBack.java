/*
 * Base class for request callbacks. It captures its own type argument at construction so that
 * HttpRequest can convert Data into that type before onResponse. By default onError only logs, and
 * onComplete and onTotalCount do nothing.
 */
package com.cydadex.okhttp.http;

import android.support.annotation.Nullable;
import android.util.Log;

import com.cydadex.okhttp.exceptions.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * 请求回调,全部在主线程执行。T 取自子类的泛型参数(String、Boolean、实体、List&lt;实体&gt;),
 * 响应 {"Data": …} 中的 Data 转成 T 后交给 onResponse;成功或失败之后都会调用 onComplete。
 */
public abstract class RequestCallBack<T> {

    final Type mType;

    public RequestCallBack() {
        // 子类(匿名类)声明的泛型参数
        Type superclass = getClass().getGenericSuperclass();
        // The type argument of the immediate superclass is used, so new
        // RequestCallBack<List<String>>() {} captures List<String>. A subclass with no type
        // argument, or one whose argument is a type variable, falls back to Object.class.
        Type type = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : null;
        mType = type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
    }

    public abstract void onResponse(@Nullable T response);

    /**
     * 请求失败;e.getMessage() 是可提示给用户的说明。默认只记录日志。
     */
    public void onError(Request request, HttpException e) {
        Log.w("HttpRequest", (request == null ? "" : request.url() + ": ") + (e == null ? "" : e.getMessage()));
    }

    /**
     * 成功或失败之后调用
     */
    public void onComplete() {
    }

    /**
     * 列表的总条数(分页用),在 onResponse 之前调用
     */
    public void onTotalCount(int totalCount) {
    }
}
