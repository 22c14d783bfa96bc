/*
 * Fires only on downward moves (dy > 0) that leave the list unable to scroll further down; upward
 * scrolls and a disabled listener never trigger it.
 */
package com.eldatro.riskconsult.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表向下滑到底时回调 onScrollToBottom（setEnable(false) 时不回调）
 */
abstract class BottomListener : RecyclerView.OnScrollListener() {
    private var enable = true

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    abstract fun onScrollToBottom()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (enable && dy > 0 && !recyclerView.canScrollVertically(1)) onScrollToBottom()
    }
}
