/*
 * Item decoration that reserves width pixels to the right of and below each grid cell and fills
 * those gaps with the paint color.
 */
package com.eldatro.riskconsult.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 网格分割线：每格右边与下边画 width 像素宽、color 颜色的线 */
class GridItemDivider(private val width: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, width, width)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            // The right strip runs past the cell's bottom by width, covering the corner square.
            // Example: a cell with right 100, bottom 200 and width 2 fills x 100 to 102 and y 200
            // to 202.
            c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + width).toFloat(), (v.bottom + width).toFloat(), paint)
            c.drawRect(v.left.toFloat(), v.bottom.toFloat(), v.right.toFloat(), (v.bottom + width).toFloat(), paint)
        }
    }
}
