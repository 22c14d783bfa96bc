/*
 * Holds at most one BottomListener: setting a new one detaches the previous one, and passing null
 * only detaches.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 滑到底部可加载更多的 RecyclerView
 */
class LRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var bottomListener: BottomListener? = null

    fun setBottomListener(listener: BottomListener?) {
        bottomListener?.let { removeOnScrollListener(it) }
        bottomListener = listener
        listener?.let { addOnScrollListener(it) }
    }
}
