/*
 * Formats timestamps with a new SimpleDateFormat in the Chinese locale on each call. It also turns
 * a second count into zero-padded hours, minutes and seconds, so 3725 gives 01:02:05, and hours do
 * not wrap, so 90000 gives 25:00:00.
 */
package com.dratetix.lib_common.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间格式化
 */
object TimeUtils {

    /**
     * The default pattern stops at minutes, for example 2020-01-05 14:30.
     */
    fun formatTime(timeInMillis: Long, format: String = "yyyy-MM-dd HH:mm"): String =
        SimpleDateFormat(format, Locale.CHINA).format(timeInMillis)

    /** 日期，如 2020-01-05 */
    fun ofDateStrLong(timeInMillis: Long): String = formatTime(timeInMillis, "yyyy-MM-dd")

    /** 秒数转成 时:分:秒 */
    fun formatSeconds(seconds: Int): String =
        String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}
