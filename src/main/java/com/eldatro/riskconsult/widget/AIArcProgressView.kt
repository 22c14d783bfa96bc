package com.eldatro.riskconsult.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 弧形进度（0~100）：270° 的灰色底弧上画出当前进度
 */
class AIArcProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stroke = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()
    private var progress = 0f

    fun setCurrentProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = Color.parseColor("#E5E5E5")
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = Color.parseColor("#5185F6")
        canvas.drawArc(rect, 135f, 270f * progress / 100f, false, paint)
    }
}
