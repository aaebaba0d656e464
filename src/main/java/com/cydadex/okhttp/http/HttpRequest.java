/*
 * Sends asynchronous GET and POST requests on the OkHttpClient shared by HttpManage and reports
 * the outcome to a RequestCallBack on the main thread. A request that cannot be built, a network
 * failure, a non-2xx status or an unparseable body each go through deliverError. On success the
 * envelope is parsed on the OkHttp thread, and the handler then calls onTotalCount when a count is
 * present, followed by onResponse and onComplete.
 */
package com.cydadex.okhttp.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydadex.okhttp.exceptions.HttpException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步请求。响应体为 {"Data": …, "TotalCount": n};失败时为 {"Message": "…"}(或只有 HTTP 状态码)。
 * Data 按回调的泛型转换后在主线程回调。
 */
public class HttpRequest {

    /**
     * 响应中的数据、列表总数、错误说明
     */
    static final String DATA = "Data";
    static final String TOTAL_COUNT = "TotalCount";
    static final String MESSAGE = "Message";

    private static volatile HttpRequest mHttpRequest;

    /**
     * Bound to the main looper, so every callback method runs on the UI thread whichever thread
     * finished the call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HttpRequest getInstance() {
        if (mHttpRequest == null) {
            synchronized (HttpRequest.class) {
                if (mHttpRequest == null) {
                    mHttpRequest = new HttpRequest();
                }
            }
        }
        return mHttpRequest;
    }

    /**
     * get 请求,params 拼到地址后(可为 null)
     */
    public <T> void getRequest(String url, Map<String, ?> params, RequestCallBack<T> callBack) {
        Request request;
        try {
            // A bad url is not thrown to the caller; it is posted like any other failure, so the
            // callback still gets onError followed by onComplete.
            request = HttpManage.buildGet(url, params);
        } catch (RuntimeException e) {
            deliverError(null, new HttpException("无效的请求地址", e), callBack);
            return;
        }
        enqueue(request, callBack);
    }

    /**
     * post 请求,params 以表单提交
     */
    public <T> void postRequest(String url, Map<String, ?> params, RequestCallBack<T> callBack) {
        Request request;
        try {
            request = HttpManage.buildPost(url, params);
        } catch (RuntimeException e) {
            deliverError(null, new HttpException("无效的请求地址", e), callBack);
            return;
        }
        enqueue(request, callBack);
    }

    public <T> void postRequest(String url, RequestParams params, RequestCallBack<T> callBack) {
        postRequest(url, params == null ? null : params.getParams(), callBack);
    }

    private <T> void enqueue(final Request request, final RequestCallBack<T> callBack) {
        HttpManage.get().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a timeout gets its own message; every other IOException, such as an unknown
                // host or a refused connection, reads as a connectivity failure.
                String message = e instanceof SocketTimeoutException ? "网络连接超时,请稍后重试" : "网络连接失败,请检查网络";
                deliverError(request, new HttpException(message, e), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // The body is read before the status check so that errorMessage can use the
                    // server's Message on failures; a missing body counts as empty text.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(request, new HttpException("网络连接失败,请检查网络", e), callBack);
                    return;
                } finally {
                    // Closed in finally so the connection is released on both the read and the
                    // exception paths; later code uses only the string already read and the status
                    // code.
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(request, new HttpException(errorMessage(body, response.code())), callBack);
                    return;
                }
                final Object data;
                final Integer totalCount;
                try {
                    // Conversion runs inside this try on the OkHttp thread, so a malformed
                    // envelope or a Data that does not fit the callback's type is reported as a
                    // parse error instead of crashing the UI thread.
                    JSONObject envelope = JSON.parseObject(body);
                    data = envelope == null ? null : convert(envelope.get(DATA), callBack.mType);
                    totalCount = envelope == null ? null : envelope.getInteger(TOTAL_COUNT);
                } catch (RuntimeException e) {
                    deliverError(request, new HttpException("数据解析失败", e), callBack);
                    return;
                }
                mHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (totalCount != null) {
                            callBack.onTotalCount(totalCount);
                        }
                        callBack.onResponse((T) data);
                        callBack.onComplete();
                    }
                });
            }
        });
    }

    private void deliverError(final Request request, final HttpException e, final RequestCallBack<?> callBack) {
        // Errors are posted to the main thread the same way as success, so onError is followed by
        // onComplete; request is null when the failure happened before a request existed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(request, e);
                callBack.onComplete();
            }
        });
    }

    /**
     * 服务器给出的 Message,没有时用状态码
     */
    private static String errorMessage(String body, int code) {
        try {
            // Any parse failure falls through to the status text. For example, a 500 response
            // whose body is an HTML page, or whose Message is empty, produces the message
            // containing 500.
            JSONObject envelope = JSON.parseObject(body);
            String message = envelope == null ? null : envelope.getString(MESSAGE);
            if (message != null && !message.isEmpty()) {
                return message;
            }
        } catch (RuntimeException ignored) {
        }
        return "服务器错误(" + code + "),请稍后重试";
    }

    /**
     * Data 转为 T:String 原样(对象则为其 JSON 文本);Data 本身是 JSON 文本时再解析一次
     */
    private static Object convert(Object data, Type type) {
        if (data == null) {
            return null;
        }
        // For String callbacks, an object or array Data is serialized back to text; for example,
        // {"id":1} arrives as that JSON text.
        if (type == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        // Data that is itself JSON text is parsed once more into the target type; for example, the
        // string true becomes Boolean.TRUE for a Boolean callback.
        if (data instanceof String) {
            return JSON.parseObject((String) data, type);
        }
        // Objects, arrays and numbers are round-tripped through JSON text so that fastjson can
        // bind them to any Class or generic type, such as a JSONArray into a List of entities.
        return JSON.parseObject(JSON.toJSONString(data), type);
    }
}
