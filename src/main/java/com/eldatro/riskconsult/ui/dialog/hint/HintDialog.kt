package com.eldatro.riskconsult.ui.dialog.hint

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.base.dialog.BaseDialog

/**
 * 提示弹窗，由 Builder 组装后显示
 */
class HintDialog : BaseDialog() {

    class Builder(context: Context) {
        fun show(manager: FragmentManager) = HintDialog().show(manager, HintDialog::class.java.simpleName)
    }
}
