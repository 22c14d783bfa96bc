package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import com.dratetix.lib_common.entity.MultipleFileIm

/** 九宫格图片：每行 3 张，点击回调图片序号与整组图片 */
class ImgGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    abstract class ImageLoader {
        abstract fun displayImage(iv: ImageView, path: String)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, dataList: ArrayList<out MultipleFileIm>)
    }

    private var imageLoader: ImageLoader? = null
    private var callback: OnItemClickListener? = null
    private val images = ArrayList<MultipleFileIm>()

    init { columnCount = 3 }

    fun setImageLoader(loader: ImageLoader) { imageLoader = loader }

    fun setCallback(listener: OnItemClickListener) { callback = listener }

    fun setData(list: List<MultipleFileIm>?) {
        images.clear()
        list?.let { images.addAll(it) }
        removeAllViews()
        val size = resources.displayMetrics.widthPixels / 4
        images.forEachIndexed { i, im ->
            addView(ImageView(context).apply {
                layoutParams = LayoutParams().apply { width = size; height = size; setMargins(4, 4, 4, 4) }
                scaleType = ImageView.ScaleType.CENTER_CROP
                imageLoader?.displayImage(this, im.pathStr ?: "")
                setOnClickListener { callback?.onItemClick(i, images) }
            })
        }
    }
}
