/*
 * Delegates measuring and drawing to one inner RoundBackgroundColorSpan built with a fixed style,
 * so the tag looks the same wherever it is used.
 */
package com.eldatro.riskconsult.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** 问答"特邀"标签：橙底白字圆角 */
class QARoundBackgroundColorSpan : ReplacementSpan() {
    /**
     * A radius of 6 adds 24 to the width the inner span measures.
     */
    private val span = RoundBackgroundColorSpan(Color.parseColor("#FF9A34"), Color.WHITE, 6f)
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = span.getSize(paint, text, start, end, fm)
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) =
        span.draw(canvas, text, start, end, x, top, y, bottom, paint)
}
