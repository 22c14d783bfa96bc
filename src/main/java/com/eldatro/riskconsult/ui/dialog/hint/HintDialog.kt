package com.eldatro.riskconsult.ui.dialog.hint

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 通用提示弹窗：标题 + 取消 / 确定，由 Builder 设置
 */
class HintDialog : BaseCenterDialog() {
    interface OnClickListener {
        fun onClick(view: View)
    }

    private var builder: Builder? = null

    override fun getLayout() = builder?.layoutId ?: R.layout.dialog_hint

    override fun initData(bundle: Bundle) {}

    override fun isCancelOnTouchOutside() = builder?.cancelOnTouchOutside ?: true

    override fun canCancelOnBackPressed() = builder?.cancelable ?: true

    override fun initView(view: View) {
        val b = builder ?: return dismissThis(isResumed)
        view.findViewById<TextView>(R.id.tvTitle).text = b.title
        bindButton(view.findViewById(R.id.tvNegative), b.negativeText, b.negativeListener)
        bindButton(view.findViewById(R.id.tvPositive), b.positiveText, b.positiveListener)
    }

    // 没有文字的按钮隐藏；点击先关闭弹窗再回调
    private fun bindButton(button: TextView?, text: CharSequence?, listener: OnClickListener?) {
        button ?: return
        if (text != null) button.text = text
        button.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener {
            dismissThis(isResumed)
            listener?.onClick(it)
        }
    }

    class Builder(val context: Context, val layoutId: Int = R.layout.dialog_hint) {
        var title: CharSequence? = null
        var negativeText: CharSequence? = null
        var positiveText: CharSequence? = null
        var negativeListener: OnClickListener? = null
        var positiveListener: OnClickListener? = null
        var cancelable = true
        var cancelOnTouchOutside = true

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setNegativeButton(text: CharSequence, listener: OnClickListener? = null) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setPositiveButton(text: CharSequence, listener: OnClickListener? = null) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { cancelOnTouchOutside = cancel }

        fun show(manager: FragmentManager) = HintDialog().also {
            it.builder = this
            it.showDialog(manager, HintDialog::class.java.simpleName)
        }
    }
}
