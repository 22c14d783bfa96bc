/*
 * Shows a centered exit-confirmation dialog that touching outside cannot close. Its buttons depend
 * on model, which initView reads when the view is built. The value 9998 gives a single "确定" button
 * that runs onFinish. Any other value gives a button that runs onGiveUp and a "继续考试" button that
 * only closes the dialog. Every button dismisses the dialog after its callback.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

import kotlinx.android.synthetic.main.dialog_exam_ing.view.*

/**
 * 确认退出考试时的提醒弹窗
 */
class ExamResumeHintDialog(
    private val onGiveUp: () -> Unit,
    private val onFinish: () -> Unit
) :
    BaseCenterDialog() {

    // The default 9999 takes the two-button branch, as does every value except 9998.
    var model = 9999


    override fun getLayout() = R.layout.dialog_exam_ing

    override fun isCancelOnTouchOutside() = false

    override fun isFullScreen(): Boolean = false

    override fun initData(bundle: Bundle) {
    }

    override fun initView(view: View) {
        LogUtils.e("model->$model","ExamResumeHintDialog")
        if (model == 9998) {
            // The left button and the divider are hidden, so the right button is the only action.
            view.tvLeft.visibility = View.GONE
            view.lineVertical.visibility = View.GONE
            view.tvRight.visibility = View.VISIBLE
            view.tvRight.text = "确定"

            view.tvRight.setOnClickListener {
                onFinish()
                // The callback runs before dismissal. isResumed is passed so that dismissThis
                // knows whether the fragment is currently resumed.
                dismissThis(this.isResumed)
            }
        } else {
            view.tvLeft.visibility = View.VISIBLE
            view.lineVertical.visibility = View.VISIBLE
            view.tvRight.text = "继续考试"

            view.tvLeft.setOnClickListener {
                onGiveUp.invoke()
                dismissThis(this.isResumed)
            }

            view.tvRight.setOnClickListener {
                dismissThis(this.isResumed)
            }
        }
    }

    // Shows the dialog through the base class with the given tag, then stores model.
    fun showWithModel(
        manager: androidx.fragment.app.FragmentManager,
        tag: String,
        msg: String,
        model: Int
    ) {
        super.showDialog(manager, tag)
        this.model = model
    }
}
