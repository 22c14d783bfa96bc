package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm

/**
 * 九宫格图片，每行 3 张，点击回调图片位置和整个列表
 */
class ImgGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    abstract class ImageLoader {
        abstract fun displayImage(iv: ImageView, path: String)
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, images: ArrayList<out MultipleFileIm>)
    }

    private var imageLoader: ImageLoader? = null
    private var callback: OnItemClickListener? = null

    init {
        columnCount = 3
    }

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun setCallback(listener: OnItemClickListener) {
        callback = listener
    }

    fun setData(list: List<MultipleFileIm>?) {
        removeAllViews()
        val images = ArrayList(list.orEmpty())
        val size = resources.displayMetrics.widthPixels / 4
        images.forEachIndexed { i, image ->
            addView(ImageView(context).apply {
                layoutParams = LayoutParams().apply { width = size; height = size; setMargins(4, 4, 4, 4) }
                scaleType = ImageView.ScaleType.CENTER_CROP
                image.pathStr?.let { imageLoader?.displayImage(this, it) }
                setOnClickListener { callback?.onItemClick(i, images) }
            })
        }
    }
}
