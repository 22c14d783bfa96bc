/*
 * Asks whether to give up or continue an unfinished exam, in a dialog that neither an outside tap
 * nor the back key can close. Each button first dismisses the dialog and then runs its own
 * callback. onDismiss runs from onDestroyView, so it follows either choice and also any other
 * teardown of the view.
 */
package com.eldatro.riskconsult.ui.score.exam

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 启动时提示有未完成的考试：放弃（交卷）或继续；关闭后回调 onDismiss
 */
class ExamIngDialog(
    private val onDismiss: () -> Unit,
    private val onGiveUp: () -> Unit,
    private val onContinue: () -> Unit
) : BaseCenterDialog() {

    override fun getLayout(): Int = R.layout.dialog_exam_ing

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun canCancelOnBackPressed(): Boolean = false

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvHintContent).text = "您有未完成的考试，放弃考试本次成绩为0，建议继续完成考试。"
        view.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dismissThis(isResumed)
            onGiveUp()
        }
        view.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            dismissThis(isResumed)
            onContinue()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismiss()
    }
}
