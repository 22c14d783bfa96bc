// Stand-in for SmartRefreshLayout 1.1.x (not served): holds its content view and the refresh / load-more state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No header, footer or drag is handled, so refresh and load-more start only through autoRefresh
 * and autoLoadMore; the library also starts them from a pull gesture and shows a header or footer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) return false;
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) return false;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }

    @Override public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
        return this;
    }

    @Override public boolean isRefreshing() {
        return refreshing;
    }

    @Override public boolean isLoading() {
        return loading;
    }
}
