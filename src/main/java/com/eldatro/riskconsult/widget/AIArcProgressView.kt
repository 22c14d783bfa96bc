/*
 * Draws a gauge: a grey 270° track, with a blue arc over it whose sweep follows the score.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 质控得分圆弧：底色圆弧上按 当前值/100 画出进度
 */
class AIArcProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var currentProgress = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 16f; strokeCap = Paint.Cap.ROUND }
    private val rectF = RectF()

    /** 设置当前得分（0-100）并重绘 */
    fun setCurrentProgress(progress: Float) {
        // Out-of-range input is clamped; 120 becomes 100.
        currentProgress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The inset equals the 16px stroke width, so the stroke, centred on the oval's edge, is
        // not clipped by the view bounds.
        rectF.set(16f, 16f, width - 16f, height - 16f)
        paint.color = Color.parseColor("#E6E9F0")
        canvas.drawArc(rectF, 135f, 270f, false, paint)
        paint.color = Color.parseColor("#1E6FD9")
        // Starting at 135° leaves the gap at the bottom; a score of 50 sweeps 135° and ends
        // straight up.
        canvas.drawArc(rectF, 135f, 270f * currentProgress / 100f, false, paint)
    }
}
