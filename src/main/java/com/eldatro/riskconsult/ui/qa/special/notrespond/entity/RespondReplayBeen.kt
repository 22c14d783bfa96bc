/*
 * Holds one reply and builds its display text out of coloured, clickable spans.
 */
package com.eldatro.riskconsult.ui.qa.special.notrespond.entity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

/** 问题下的一条回复；dataType 3、4、7 为语音（content 为语音地址），images 以逗号分隔 */
class RespondReplayBeen {
    var id = ""
    var userName = ""
    var asInvitation = false
    var content = ""
    var dataType = 0
    var images = ""
    var voiceTime = 0

    /**
     * An images string made only of whitespace counts as no picture.
     */
    fun havePicture() = images.isNotBlank()

    /** 文字回复："用户名："（橙）+ 内容（黑）；有图时再接"[查看图片]"（蓝） */
    fun getContentSb(orangeClick: ClickableSpan, blackClick: ClickableSpan, blueClick: ClickableSpan) = SpannableStringBuilder().apply {
        // Voice replies skip the name and the text, so for them the builder holds at most the
        // picture link.
        if (dataType !in listOf(3, 4, 7)) {
            append("$userName：", orangeClick, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The colour is applied before the content is appended, so it covers only the name
            // prefix. For userName "abc" it spans the first four characters.
            setSpan(ForegroundColorSpan(Color.parseColor("#FF9A34")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(content, blackClick, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (havePicture()) append(" [查看图片]", blueClick, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
