/*
 * Shows the hint given to displayHint and calls onClose whenever its view is destroyed, whether
 * the sure button or something else closed it.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_version_info.view.*

/**
 * 账号到期倒计时提示，关闭后回调 onClose
 */
class MaturityTimeDialog(private val onClose: () -> Unit) : BaseCenterDialog() {
    private var hint = ""

    override fun getLayout(): Int = R.layout.dialog_version_info

    override fun initView(view: View) {
        view.tvContent.text = hint
        view.tvSure.setOnClickListener { dismissThis(isResumed) }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
        onClose()
    }

    fun displayHint(manager: FragmentManager, tag: String, hint: String) {
        // The hint is kept only in a field and is set before showing, so that initView can read
        // it.
        this.hint = hint
        showDialog(manager, tag)
    }
}
