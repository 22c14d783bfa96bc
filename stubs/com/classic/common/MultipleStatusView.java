// Stand-in for MultipleStatusView 1.7 (not served): shows the content, or an empty / loading / error / no-network view over it.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0, STATUS_LOADING = 1, STATUS_EMPTY = 2, STATUS_ERROR = 3, STATUS_NO_NETWORK = 4;
    private int status = STATUS_CONTENT;
    private View statusView;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    /**
     * Custom empty, error, loading and no-network layouts named in XML attributes are ignored in
     * this stub, unlike the library, which inflates them.
     */
    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public int getViewStatus() {
        return status;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        show(STATUS_LOADING, text("加载中…"));
    }

    public void showEmpty() {
        show(STATUS_EMPTY, text("暂无数据"));
    }

    public void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        if (layoutParams != null) view.setLayoutParams(new LayoutParams(layoutParams));
        show(STATUS_EMPTY, view);
    }

    public void showError() {
        show(STATUS_ERROR, text("加载失败，点击重试"));
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK, text("网络异常，点击重试"));
    }

    private View text(String s) {
        TextView view = new TextView(getContext());
        view.setText(s);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

    private void show(int newStatus, View view) {
        status = newStatus;
        if (statusView != null) removeView(statusView);
        statusView = view;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(view == null ? VISIBLE : GONE);
        if (view == null) return;
        if (newStatus == STATUS_ERROR || newStatus == STATUS_NO_NETWORK) {
            view.setOnClickListener(v -> { if (retryListener != null) retryListener.onClick(v); });
        }
        addView(view);
    }
}
