/*
 * Center dialog showing a name and a praise total. This showDialog overload stores both values in
 * fields before showing, and initView reads them when the view is built. The values must therefore
 * be set through it first.
 */
package com.eldatro.riskconsult.ui.mine.praise

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 获赞弹窗：显示姓名与获赞总数
 */
class PraiseDialog : BaseCenterDialog() {
    private var name: String? = ""
    /**
     * Stays 0 if the dialog is shown through the base showDialog.
     */
    private var count = 0

    override fun getLayout() = R.layout.dialog_praise

    fun showDialog(manager: FragmentManager, tag: String, name: String?, count: Int) {
        this.name = name
        this.count = count
        showDialog(manager, tag)
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvPraiseName).text = name
        // Only the number gets the PraiseTvNumStyle span. With count 12 the text reads 共获得12个赞,
        // and only "12" is styled.
        view.findViewById<TextView>(R.id.tvPraiseCount).text = SpannableStringBuilder("共获得")
            .append(count.toString(), TextAppearanceSpan(requireContext(), R.style.PraiseTvNumStyle), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("个赞")
        view.findViewById<View>(R.id.tvPraiseOk).setOnClickListener { dismissThis(isResumed) }
    }

    override fun initData(bundle: Bundle) {}
}
