/*
 * Shows a centred prompt with a title and up to two buttons, all set up through the nested
 * Builder. Builder.show creates the dialog, hands it the Builder and shows it with the class's
 * simple name as tag. The overrides then read the layout and the cancel flags from that Builder.
 * When there is no Builder they fall back to dialog_hint and to cancelable in both ways.
 */
package com.eldatro.riskconsult.ui.dialog.hint

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 通用提示弹窗：标题 + 取消/确定按钮，由 Builder 设置；点任一按钮先关闭再回调
 */
class HintDialog : BaseCenterDialog() {
    interface OnClickListener {
        fun onClick(view: View)
    }

    /**
     * Set only by Builder.show and kept in a plain field, not in the arguments Bundle, so a dialog
     * that Android recreates from its default constructor finds it null.
     */
    private var builder: Builder? = null

    override fun getLayout(): Int = builder?.layoutRes ?: R.layout.dialog_hint

    override fun initData(bundle: Bundle) {}

    override fun isCancelOnTouchOutside(): Boolean = builder?.canceledOnTouchOutside ?: true

    override fun canCancelOnBackPressed(): Boolean = builder?.cancelable ?: true

    override fun initView(view: View) {
        // With no Builder there is nothing to fill in, so the dialog closes itself instead of
        // showing empty text.
        val b = builder ?: return dismissThis(isResumed)
        view.findViewById<TextView>(R.id.tvHintTitle).text = b.title
        bindButton(view.findViewById(R.id.tvHintNegative), b.negative, b.negativeListener)
        bindButton(view.findViewById(R.id.tvHintPositive), b.positive, b.positiveListener)
    }

    private fun bindButton(button: TextView?, text: CharSequence?, listener: OnClickListener?) {
        button ?: return
        // A null text keeps whatever the layout already shows. The button is hidden when the
        // resulting text is empty, so a Builder with only setPositiveButton normally shows one
        // button.
        if (text != null) button.text = text
        button.visibility = if (button.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener {
            // The dialog starts closing before the listener runs, so the listener acts with this
            // prompt already on its way out.
            dismissThis(isResumed)
            listener?.onClick(it)
        }
    }

    /**
     * A custom layoutRes must still contain tvHintTitle, because initView sets its text without a
     * null check. Either button may be left out, since bindButton skips a missing one.
     */
    class Builder(val context: Context, val layoutRes: Int = R.layout.dialog_hint) {
        var title: CharSequence? = null
        var negative: CharSequence? = null
        var negativeListener: OnClickListener? = null
        var positive: CharSequence? = null
        var positiveListener: OnClickListener? = null
        var canceledOnTouchOutside = true
        var cancelable = true

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setNegativeButton(text: CharSequence, listener: OnClickListener? = null) =
            apply { negative = text; negativeListener = listener }

        fun setPositiveButton(text: CharSequence, listener: OnClickListener? = null) =
            apply { positive = text; positiveListener = listener }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Each call makes a new dialog that holds this Builder itself, not a copy.
         */
        fun show(manager: FragmentManager): HintDialog =
            HintDialog().also {
                it.builder = this
                it.show(manager, HintDialog::class.java.simpleName)
            }
    }
}
