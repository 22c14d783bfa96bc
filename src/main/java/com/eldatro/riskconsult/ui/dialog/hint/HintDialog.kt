package com.eldatro.riskconsult.ui.dialog.hint

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 通用提示弹窗：标题 + 取消/确定按钮，由 Builder 设置后 show
 * 布局 dialog_hint（两个按钮）或 dialog_hint2（一个按钮，没设文字时用布局的“我知道了”）；点击按钮后关闭
 */
class HintDialog : BaseCenterDialog() {

    interface OnClickListener {
        fun onClick(view: View)
    }

    private var builder: Builder? = null

    override fun getLayout(): Int = builder?.layoutId ?: R.layout.dialog_hint

    override fun isCancelOnTouchOutside(): Boolean = builder?.canceledOnTouchOutside ?: true

    override fun canCancelOnBackPressed(): Boolean = builder?.cancelable ?: true

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        val b = builder ?: return dismissThis(isResumed)
        view.findViewById<TextView>(R.id.tvTitle).text = b.title
        view.findViewById<TextView>(R.id.tvNegative)?.let {
            it.visibility = if (b.negative == null) View.GONE else View.VISIBLE
            bind(it, b.negative, b.negativeListener)
        }
        bind(view.findViewById<TextView>(R.id.tvPositive)!!, b.positive, b.positiveListener)
    }

    private fun bind(button: TextView, text: CharSequence?, listener: OnClickListener?) {
        if (text != null) button.text = text
        button.setOnClickListener {
            dismissThis(isResumed)
            listener?.onClick(it)
        }
    }

    class Builder(context: Context, internal val layoutId: Int = R.layout.dialog_hint) {
        internal var title: CharSequence? = null
        internal var negative: CharSequence? = null
        internal var negativeListener: OnClickListener? = null
        internal var positive: CharSequence? = null
        internal var positiveListener: OnClickListener? = null
        internal var cancelable = true
        internal var canceledOnTouchOutside = true

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setNegativeButton(text: CharSequence, listener: OnClickListener? = null) = apply { negative = text; negativeListener = listener }

        fun setPositiveButton(text: CharSequence, listener: OnClickListener? = null) = apply { positive = text; positiveListener = listener }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(canceled: Boolean) = apply { canceledOnTouchOutside = canceled }

        fun show(manager: FragmentManager): HintDialog = HintDialog().also {
            it.builder = this
            it.showDialog(manager, HintDialog::class.java.simpleName)
        }
    }
}
