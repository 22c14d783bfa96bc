package com.eldatro.riskconsult.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class AIImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val dataListLazy = lazy { mutableListOf<Params>() }
    private val dataList: MutableList<Params> by dataListLazy
    //region 图片实际宽
    var bitmapWidth = 0
    //endregion
    //region 图片实际高
    var bitmapHeight = 0
    //endregion
    //region 组件宽
    var viewWidth = 0
    //endregion
    //region 组件高
    var viewHeight = 0
    //endregion
    //region 组件/图片 -X轴 比例
    // Computed when read, from the view and bitmap sizes of that moment. E.g. bitmap width 1000 and
    // view width 500 give 0.5.
    val ratioX get() = viewWidth.toFloat() / bitmapWidth.toFloat()
    //endregion
    //region 组件/图片 -Y轴 比例
    val ratioY get() = viewHeight.toFloat() / bitmapHeight.toFloat()
    //endregion

    //region 画笔
    private val paintLazy = lazy {
        Paint().apply {
            strokeWidth = 3f
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }
    private val paint: Paint by paintLazy
    //endregion

    override fun setImageBitmap(bitmap: Bitmap?) {
        //region 初始化比例
        bitmap?.apply {
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
        }
        //endregion
        super.setImageBitmap(bitmap)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //region 设置比例
        viewWidth = w
        viewHeight = h
        //endregion
    }

    override fun onDraw(canvas: Canvas?) {
        // Boxes are drawn after the image so they appear on top of it.
        super.onDraw(canvas)
        dataList.forEach {
            val rectF = it.getRectF()
            // Maps the rect from bitmap pixels to view pixels, e.g. left 200 becomes 100 at ratioX
            // 0.5. The rect returned by getRectF is modified in place.
            rectF.set(
                rectF.left * ratioX,
                rectF.top * ratioY,
                rectF.right * ratioX,
                rectF.bottom * ratioY
            )
            paint.color = it.getColor()
            canvas?.drawRect(rectF, paint)
        }
    }

    interface Params {
        fun getRectF(): RectF
        fun getColor(): Int
    }

    /**
     * Replaces all boxes and redraws.
     */
    fun setData(list: List<Params>) {
        dataList.clear()
        dataList.addAll(list)
        invalidate()
    }
}
