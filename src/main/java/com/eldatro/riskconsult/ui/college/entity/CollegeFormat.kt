/*
 * Provides formatting shared by the college entities; splitList drops blank pieces without
 * trimming, so an empty string gives an empty list.
 */
package com.eldatro.riskconsult.ui.college.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 学院实体共用的格式化：逗号分隔转列表、毫秒转日期、秒数转 mm:ss
internal fun String.splitList() = split(",").filter { it.isNotBlank() }

internal fun Long.dateStr(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))

/**
 * 125 seconds gives 02:05, and 3725 gives 62:05 because minutes are not capped.
 */
internal fun Int.durationStr() = "%02d:%02d".format(this / 60, this % 60)
