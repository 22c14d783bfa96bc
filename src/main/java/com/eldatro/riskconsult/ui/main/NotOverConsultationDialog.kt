/*
 * Modal dialog offering to end or resume an unfinished consultation, reusing the exam-in-progress
 * layout with its two buttons relabelled. Tapping outside does not close it. Both buttons dismiss
 * the dialog first and then run their callback. onClose runs from onDestroyView, so it follows
 * every dismissal, whether a button caused it or not.
 */
package com.eldatro.riskconsult.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.entity.commont.NotOverConsultation
import kotlinx.android.synthetic.main.dialog_exam_ing.view.*

/**
 * 未结束的会诊：结束会诊或继续会诊；关闭后回调 onClose
 */
class NotOverConsultationDialog(
    private val consultation: NotOverConsultation,
    private val onClose: () -> Unit,
    private val overConsultation: (NotOverConsultation) -> Unit,
    private val continueConsultation: (NotOverConsultation) -> Unit
) : BaseCenterDialog() {

    override fun getLayout(): Int = R.layout.dialog_exam_ing

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun initView(view: View) {
        view.tvHintContent.text = "您与${consultation.applyName}的会诊（${TimeUtils.formatTime(consultation.diagTime)}）尚未结束"
        view.tvLeft.text = "结束会诊"
        view.tvRight.text = "继续会诊"
        view.tvLeft.setOnClickListener {
            dismissThis(isResumed)
            overConsultation(consultation)
        }
        view.tvRight.setOnClickListener {
            dismissThis(isResumed)
            continueConsultation(consultation)
        }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
        onClose()
    }

    // Thin public wrapper around showDialog that passes the caller's tag through.
    fun display(manager: FragmentManager, tag: String) = showDialog(manager, tag)
}
