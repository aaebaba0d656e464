// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not on Maven Central): the listener
// told of a pull-to-refresh and of a load-more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
