package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 可监听滚动位置的 ScrollView
 */
class CoustomScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    interface ScrollViewListener {
        fun onScrollChanged(view: CoustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int)
    }

    private var scrollListener: ScrollViewListener? = null

    fun setScrollListener(listener: ScrollViewListener?) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
