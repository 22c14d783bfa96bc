/*
 * Runs as an Rx consumer on each tick count t. It shows startValue minus t as remaining seconds in
 * the title as mm:ss and raises a warning toast when exactly 600, 300 or 60 seconds remain.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.widget.TextView

import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat

/**
 * 考试中的倒计时订阅
 */
class StartCountDownConsumer(
    private val controller: ExamReadyController,
    private val startValue: Long,
    private val interval: Long
) : Consumer<Long> {
    override fun accept(t: Long) {
        // For example, startValue 3600 and t 3475 give 125, which shows as "02:05". A value of 600
        // shows "10:00" and triggers the first toast.
        val dValue = startValue - t

        controller.activity.findViewById<TextView>(R.id.tvTitle)!!.text =
            "剩余时间 ${"%02d:%02d".format(dValue / 60, dValue % 60)}"
        // The toasts match only exact values, so a toast is shown only if a tick lands precisely
        // on 600, 300 or 60.
        when {
            dValue == 600L -> {
                ToastUtils.create().showToast("考试还剩最后10分钟，请注意时间")
            }
            dValue == 300L -> {
                ToastUtils.create().showToast("考试还剩下最后5分钟，请注意时间")
            }
            dValue == 60L -> {
                ToastUtils.create().showToast("考试还剩下最后1分钟，请开始提交答案")
            }
        }
        when {
            t == 1L -> {
            }
            t % interval == 0L -> {
                //到达某个间隔值
            }
        }
    }
}
