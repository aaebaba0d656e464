package com.cydadex.okhttp.http;

import android.support.annotation.Nullable;
import android.util.Log;

import com.cydadex.okhttp.exceptions.HttpException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 请求回调,全部在主线程执行。T 取自子类的泛型参数(String、Boolean、实体、List&lt;实体&gt;),
 * 响应 {"Data": …} 中的 Data 转成 T 后交给 onResponse;成功或失败之后都会调用 onComplete。
 */
public abstract class RequestCallBack<T> {

    final Type mType;

    public RequestCallBack() {
        mType = getSuperclassTypeParameter(getClass());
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

    /**
     * 沿父类链找出 RequestCallBack 的 T(中间的泛型父类也能解析)
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> clazz = subclass;
        while (clazz != RequestCallBack.class) {
            Type superclass = clazz.getGenericSuperclass();
            clazz = clazz.getSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superclass).getActualTypeArguments();
                TypeVariable<?>[] variables = clazz.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    bindings.put(variables[i], bindings.containsKey(argument) ? bindings.get(argument) : argument);
                }
            }
        }
        Type type = bindings.get(RequestCallBack.class.getTypeParameters()[0]);
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
    }
}
