/*
 * Item decoration that only adds dividerHeight pixels of blank space below each item; nothing is
 * drawn, so the RecyclerView's background shows through.
 */
package com.eldatro.riskconsult.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 列表项之间留出 dividerHeight 像素的间隔 */
class SimpleDividerItemDecoration(ctx: Context, private val dividerHeight: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = dividerHeight
    }
}
