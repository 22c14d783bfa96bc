/*
 * Reply record with author details, a voice flag and like state; getContent builds its display
 * text.
 */
package com.eldatro.riskconsult.entity.commont

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

/** 回复 */
class AnswerReplayBeen2 {
    var headUrl = ""
    var headImage = ""
    var id = ""
    var userId = ""
    var userName = ""
    var department = ""
    var technicalTitle = ""
    var hospitalName = ""
    var replayForName: String? = null
    var isVoice = false
    var voiceTime = 0
    var content = ""
    var createTime = ""
    var thumbNum = 0
    var noThumb = false
    var deleteType = 0

    /**
     * Example: replayForName "A" with content "ok" gives 回复A：ok with the span on "A" only; a voice
     * reply keeps the prefix but leaves out content.
     */
    fun getContent(span: ClickableSpan): CharSequence = SpannableStringBuilder().apply {
        if (!replayForName.isNullOrEmpty()) append("回复").append(replayForName, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("：")
        if (!isVoice) append(content)
    }
}
