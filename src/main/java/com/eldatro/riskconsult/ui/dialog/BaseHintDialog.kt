/*
 * Subclasses pass the fallback text. withText stores a text in the arguments bundle, and initData
 * reads it back into text.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 提示弹窗：显示 arguments 中的 text（没有时为 defaultText），点确定关闭
 */
abstract class BaseHintDialog(private val defaultText: String) : BaseCenterDialog() {
    private var text: String? = null

    override fun getLayout(): Int = R.layout.base_dialog_hint

    override fun initData(bundle: Bundle) {
        text = bundle.getString("text")
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvHintContent)?.text = text ?: defaultText
        // Subclasses replace this listener after calling super.
        view.findViewById<View>(R.id.tvHintSure)?.setOnClickListener { dismissThis(isResumed) }
    }

    /**
     * Replaces any existing arguments; a null text falls back to defaultText.
     */
    fun withText(text: String?) = apply { arguments = Bundle().apply { putString("text", text) } }
}
