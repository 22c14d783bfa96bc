// Stand-in for SmartRefreshLayout 1.1.x (not served): the refresh-layout interface its callers use.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
    RefreshLayout setEnableRefresh(boolean enabled);
    RefreshLayout setEnableLoadMore(boolean enabled);
    /** What a pull down does: refreshes when refresh is enabled and nothing is running. */
    boolean autoRefresh();
    /** What a pull up at the end does: loads more when enabled, not finished and nothing is running. */
    boolean autoLoadMore();
    RefreshLayout finishRefresh(boolean success);
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);
    boolean isRefreshing();
    boolean isLoading();
}
