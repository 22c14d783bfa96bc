package com.eldatro.riskconsult.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的分隔线：每个条目下方留出 dividerHeight 像素，画成浅灰色
 */
class SimpleDividerItemDecoration(ctx: Context, private val dividerHeight: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#F5F5F5") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + dividerHeight).toFloat(), paint)
        }
    }
}
