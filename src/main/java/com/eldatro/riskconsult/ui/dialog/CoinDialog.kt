/*
 * Centered reward dialog with a 0.65 dim behind it. It shows name and a sentence announcing
 * coinCount learning coins, with the number styled by PraiseTvNumStyle. Its OK button only
 * dismisses. Callers set name and coinCount before the view is built, because initView reads them
 * once.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

class CoinDialog : BaseCenterDialog() {
    var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int = R.layout.dialog_coin

    override fun getDimAmount(): Float = 0.65f

    /**
     * Read only in initView. With coinCount 12 the message reads the fixed prefix, a styled 12,
     * and then the fixed suffix.
     */
    var coinCount = 0

    var name = ""

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvName).text = name
        val builder = SpannableStringBuilder()
        // TextAppearanceSpan needs a context to resolve the style, which is why requireContext()
        // is used. It throws if the fragment is not attached.
        builder.append("恭喜您，共获得").append(
            coinCount.toString(), TextAppearanceSpan(
                requireContext(), R.style.PraiseTvNumStyle
            ), SPAN_EXCLUSIVE_EXCLUSIVE
        ).append("个学习币")
        view.findViewById<TextView>(R.id.mTextView).text = builder
        view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
