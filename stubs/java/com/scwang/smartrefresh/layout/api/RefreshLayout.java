// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not on Maven Central): the refresh
// layout as its listeners see it; only the members the app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);
}
