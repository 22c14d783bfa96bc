/*
 * Asks for a whole number between 1 and the maximum given to show, hands it to onSure as a string
 * and dismisses. Any other input shows a range toast and keeps the dialog open.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_show_size_input.view.*

/**
 * 输入量
 */
class ShowSizeInputDialog(private val onSure : (String) -> Unit) : BaseCenterDialog(){

    private var maxValue = 0

    override fun initView(view: View) {
        view.tvCancel.setOnClickListener {
            dismissThis(isResumed)
        }
        view.tvSure.setOnClickListener {
            try {
                // Empty, non-numeric or out-of-Int input throws NumberFormatException here and
                // lands in the catch, so it gets the same toast as an out-of-range value. An
                // exception thrown by onSure is caught the same way.
                val result = view.mEditText.text.toString().toInt()
                // Both bounds are inclusive: with maxValue 5, input 7 is rejected, while 03 parses
                // to 3 and is passed on as "3". If show never set maxValue, it stays 0 and no
                // input passes.
                if (result < 1 || result > maxValue) {
                    ToastUtils.create().showToast("请输入1至$maxValue")
                    return@setOnClickListener
                }
                onSure(result.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.create().showToast("请输入1至$maxValue")
                return@setOnClickListener
            }
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {
    }

    fun show(manager: FragmentManager, tag: String, maxValue: Int) {
        super.show(manager, tag)
        this.maxValue = maxValue
    }

    override fun getLayout(): Int = R.layout.dialog_show_size_input
}
