/*
 * Lays out up to nine images in a three-column grid of equal square cells. setData keeps the first
 * nine items, reuses existing child ImageViews and adds or removes children to match, then hands
 * each path to the image loader and sets each click. onMeasure derives the cell size from the
 * available width and the row count from the child count, and onLayout places child i at column i
 * % 3, row i / 3.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm

/**
 * 九宫格图片：每行 3 张正方形图片，图片由 ImageLoader 加载，点击回调图片下标和整组图片
 */
class ImgGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    abstract class ImageLoader {
        abstract fun displayImage(iv: ImageView, path: String)
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, dataList: ArrayList<out MultipleFileIm>)
    }

    /**
     * The gap between cells is 4dp converted to pixels with the screen density, so 8px at density
     * 2.
     */
    private val spacing = (4 * resources.displayMetrics.density).toInt()
    private var imageLoader: ImageLoader? = null
    private var callback: OnItemClickListener? = null
    private val dataList = ArrayList<MultipleFileIm>()

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun setCallback(listener: OnItemClickListener) {
        callback = listener
    }

    fun setData(list: List<MultipleFileIm>?) {
        dataList.clear()
        list?.let { dataList.addAll(it.take(MAX_COUNT)) }
        // Surplus children are removed from the end and missing ones are appended, so existing
        // ImageViews are kept between calls.
        while (childCount > dataList.size) removeViewAt(childCount - 1)
        while (childCount < dataList.size) addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
        dataList.forEachIndexed { index, item ->
            val iv = getChildAt(index) as ImageView
            // Items with a null path, or a grid with no loader set, get no image request.
            item.pathStr?.let { imageLoader?.displayImage(iv, it) }
            // Each cell captures its own index; the list passed on is the view's own dataList.
            iv.setOnClickListener { callback?.onItemClick(index, dataList) }
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // With width 300px, no padding and 8px spacing, the cell is (300 - 16) / 3 = 94px; five
        // images give rows = 2 and height 2 * 94 + 8 = 196.
        val cell = (width - paddingLeft - paddingRight - spacing * (COLUMNS - 1)) / COLUMNS
        val rows = (childCount + COLUMNS - 1) / COLUMNS
        val cellSpec = MeasureSpec.makeMeasureSpec(cell.coerceAtLeast(0), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(cellSpec, cellSpec)
        val height = if (rows == 0) 0 else rows * cell + (rows - 1) * spacing + paddingTop + paddingBottom
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = paddingLeft + (i % COLUMNS) * (child.measuredWidth + spacing)
            val top = paddingTop + (i / COLUMNS) * (child.measuredHeight + spacing)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    companion object {
        private const val COLUMNS = 3
        private const val MAX_COUNT = 9
    }
}
