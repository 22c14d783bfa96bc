/*
 * Holds one AI recognition name and value, with display getters that fall back to a fixed
 * placeholder text.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.text.TextUtils

/**
 * AI识别 文字显示
 */
data class AIResultBeen(
    var name: String? = "",
    var value: String? = "",
    var showExplain: Boolean = false,
    var showReport: Boolean = false,
    var hint: String = ""
) {
    /**
     * Null and empty names both fall back to the placeholder.
     */
    val showName: String
        get() = if (name != null && !TextUtils.isEmpty(name)) name!! else "暂无"

    val showValue: String
        get() = if (value != null && !TextUtils.isEmpty(value)) value!! else "暂无"
}
