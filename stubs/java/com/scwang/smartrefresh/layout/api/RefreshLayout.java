// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not on Maven Central): the refresh
// layout as its listeners see it (the app calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
