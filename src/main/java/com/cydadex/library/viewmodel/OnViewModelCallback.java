package com.cydadex.library.viewmodel;

import com.cydadex.library.configs.EmptyConfig;

/**
 * 视图模型回调:界面按需覆盖,默认什么都不做
 */
public class OnViewModelCallback {

    /**
     * 显示空数据提示
     */
    public void onReminder(EmptyConfig empty) {
    }

    /**
     * 加载更多完成
     */
    public void onLoadMoreComplete(boolean success) {
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
    }

    /**
     * 操作成功
     */
    public void onSuccess() {
    }
}
