/*
 * Center dialog that collects a line of text and passes it to onSure when confirmed. The isExpert
 * flag, given through the show overload, sets the hint text and whether tvHint is visible.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.consultation_dialog_suggest.view.*

class ConsultationSuggestDialog(
    private val onSure: (String) -> Unit
) : BaseCenterDialog() {

    private var isExpert = false
    // initView reads isExpert, so expert mode needs this overload. With any other show call the
    // flag stays false.
    fun show(manager: FragmentManager, tag: String, isExpert: Boolean) {
        super.show(manager, tag)
        this.isExpert = isExpert
    }

    override fun initData(bundle: Bundle) {
    }

    override fun getLayout(): Int = R.layout.consultation_dialog_suggest

    override fun initView(view: View) {
        view.tvHint.visibility = if (isExpert) View.VISIBLE else View.GONE
        view.tvRight.setOnClickListener {
            val input = view.mEditText.text.toString()
            // Empty input shows a toast and leaves the dialog open without calling onSure.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.create().showToast("请输入内容")
                return@setOnClickListener
            }
            onSure.invoke(input)
            dismissThis(isResumed)
        }
        view.tvLeft.setOnClickListener { dismissThis(isResumed) }
        view.mEditText.hint = if (isExpert) "会诊意见..." else "分娩追踪结果..."
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
