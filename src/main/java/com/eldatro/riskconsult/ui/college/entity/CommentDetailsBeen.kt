/*
 * Holds one answer with its replies and builds their styled text. The answer and each reply get
 * the same head: the user name plus a full-width colon in a fixed colour. getTextContentForAnswer
 * appends the content and, only when images exist, a clickable picture label driven by the
 * caller's span.
 */
package com.eldatro.riskconsult.ui.college.entity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

/** 回答及其回复：contentType 1 为语音（content 是语音地址），其余为文字 */
class CommentDetailsBeen {
    var id = ""
    var userHeadImage = ""
    var userName = ""
    var userHospitalName = ""
    var createTime = 0L
    var content = ""
    var contentType = 0
    var voiceTime = 0
    var imageList: MutableList<ImageBeen> = ArrayList()
    var replayVoList: MutableList<ReplayBeen> = ArrayList()
    var replayNum = 0
    var asAllowRm = false
    var asThumb = false
    var thumbNum = 0
    /**
     * A getter, so a new span string is built on every read.
     */
    val textContentHeadSpan: CharSequence get() = nameHead(userName)
    fun releaseTime() = createTime.dateStr()
    fun voiceTimeStr() = "${voiceTime}s"
    fun thumbStr() = "$thumbNum"
    fun getTextContentForAnswer(span: ClickableSpan) = answerText(userName, content, imageList, span)

    class ReplayBeen {
        var userName = ""
        var content = ""
        var contentType = 0
        var voiceTime = 0
        var imageList: MutableList<ImageBeen> = ArrayList()
        val textContentHeadSpan: CharSequence get() = nameHead(userName)
        fun getTextContentForAnswer(span: ClickableSpan) = answerText(userName, content, imageList, span)
    }
}

private fun nameHead(name: String) =
    SpannableStringBuilder().append("$name：", ForegroundColorSpan(Color.parseColor("#5185F6")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

private fun answerText(name: String, content: String, images: List<ImageBeen>, span: ClickableSpan): CharSequence =
    nameHead(name).append(content).apply { if (images.isNotEmpty()) append(" 查看图片", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
