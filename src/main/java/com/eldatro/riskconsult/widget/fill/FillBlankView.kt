/*
 * Shows the text of a fill-in-the-blank question. currentContent holds the text with answers
 * filled in, rangList the live position of each blank, and answerList the trimmed answer for each
 * blank. setData copies the ranges and applies initial answers, and fillAnswer applies one edit.
 * Both go through putAnswer, which splices the text and shifts later ranges, and then render
 * rebuilds the spans.
 */
package com.eldatro.riskconsult.widget.fill

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView

/**
 * 填空题题目：填空题（qType 3）的每个空可点击，输入后替换该空的文字，
 * 其后各空的位置随之移动，答案按空的顺序记在 answerList，然后回调 onFinish
 */
class FillBlankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    interface OnFinishListener {
        fun onFinish()
    }

    var currentContent: String? = null
        private set
    var rangList: MutableList<AnswerRange>? = null
        private set
    var answerList: MutableList<String>? = null
        private set
    private var qType = 0
    private var onFinishListener: OnFinishListener? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        onFinishListener = listener
    }

    fun setData(content: String?, rangeList: List<AnswerRange>?, answers: List<String>?, qType: Int) {
        currentContent = content ?: ""
        // The ranges are copied, so shifting them never changes the caller's AnswerRange objects.
        rangList = rangeList?.map { it.copy() }?.toMutableList() ?: ArrayList()
        answerList = MutableList(rangList!!.size) { "" }
        this.qType = qType
        // Blank initial answers are skipped, so those blanks keep the text they have in content;
        // setData never calls onFinish.
        answers?.forEachIndexed { index, answer -> if (answer.isNotBlank()) putAnswer(index, answer) }
        render()
    }

    /** 第 index 个空填入 answer（空白时恢复为占位文字） */
    fun fillAnswer(index: Int, answer: String) {
        if (!putAnswer(index, answer)) return
        render()
        onFinishListener?.onFinish()
    }

    /** 第 index 个空的文字换成 answer，其后各空随之移动；没有这个空时为 false */
    private fun putAnswer(index: Int, answer: String): Boolean {
        val ranges = rangList ?: return false
        // An index past the last blank, such as an extra initial answer, is ignored.
        val range = ranges.getOrNull(index) ?: return false
        val text = if (answer.isBlank()) PLACEHOLDER else answer
        currentContent = currentContent!!.replaceRange(range.start, range.end, text)
        // Content "A___B" with range [1,4) and answer "xy" becomes "AxyB": delta = 2 - 3 = -1, the
        // range turns into [1,3), and every later range moves one place left. Only later indices
        // are shifted, so the ranges must be listed in text order.
        val delta = text.length - (range.end - range.start)
        range.end += delta
        for (i in index + 1 until ranges.size) {
            ranges[i].start += delta
            ranges[i].end += delta
        }
        // The stored answer is trimmed, while the text shows it as typed.
        answerList!![index] = answer.trim()
        return true
    }

    private fun render() {
        val spannable = SpannableString(currentContent)
        // Only qType 3 makes the blanks clickable; other types render as plain text.
        if (qType == 3) rangList!!.forEachIndexed { index, range ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = showInput(index)
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#5185F6")
                    ds.isUnderlineText = true
                }
            }, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spannable
    }

    private fun showInput(index: Int) {
        // The dialog opens with the stored answer, which is empty for an unfilled blank.
        val editText = EditText(context).apply { setText(answerList!![index]) }
        AlertDialog.Builder(context)
            .setTitle("请输入答案")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> fillAnswer(index, editText.text.toString()) }
            .show()
    }

    companion object {
        const val PLACEHOLDER = "    点击输入    "
    }
}
