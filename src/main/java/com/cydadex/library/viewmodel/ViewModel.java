/*
 * Base for view models, typed by their callback class: subclasses override init and getListData,
 * fill params, sParams and page, and report through getOnViewModelCallback(). After onDestroy the
 * callback is null, so subclasses must check it before delivering late results.
 */
package com.cydadex.library.viewmodel;

import android.app.Application;

import com.cydadex.library.application.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视图模型基类:持有界面回调,以及本模型各请求共用的参数与分页
 */
public class ViewModel<C extends OnViewModelCallback> {

    /**
     * 每页条数
     */
    public static final int MAX_RESULT_COUNT = 10;

    /**
     * Taken from BaseApplication when the model is constructed.
     */
    protected Application application = BaseApplication.getApp();

    /**
     * POST 参数,本模型的请求共用,使用前自行 clear
     */
    protected Map<String, Object> params = new LinkedHashMap<>();

    /**
     * GET 参数,本模型的请求共用
     */
    protected Map<String, String> sParams = new LinkedHashMap<>();

    /**
     * 当前页,从 1 开始
     */
    protected int page = 1;

    private C onViewModelCallback;

    public C getOnViewModelCallback() {
        return onViewModelCallback;
    }

    public void setOnViewModelCallback(C onViewModelCallback) {
        this.onViewModelCallback = onViewModelCallback;
    }

    public void init() {
    }

    /**
     * @param more true 加载下一页,false 从第一页刷新
     */
    public void getListData(boolean more) {
    }

    /**
     * 界面销毁时由界面调用:之后的结果不再回调到界面
     */
    public void onDestroy() {
        onViewModelCallback = null;
    }
}
