/*
 * Replaces a run of text with the same text drawn over a rounded rectangle. It uses the caller's
 * Paint and restores its colour afterwards.
 */
package com.eldatro.riskconsult.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** 圆角背景色文字：bgColor 背景，textColor 文字颜色，radius 圆角 */
class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int, private val radius: Float) : ReplacementSpan() {
    /**
     * Width is the text width plus four radii: text 40 wide with radius 6 gives 64.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + radius * 4).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val color = paint.color
        paint.color = bgColor
        // The background is only the text width plus two radii, which leaves two radii of the
        // reserved width empty.
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + radius * 2, bottom.toFloat()), radius, radius, paint)
        paint.color = textColor
        canvas.drawText(text!!, start, end, x + radius, y.toFloat(), paint)
        // The shared Paint's colour is restored so that later text drawn with it is unaffected.
        paint.color = color
    }
}
