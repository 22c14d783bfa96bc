/*
 * Shows a centered notice with three numbered rules for posting questions, each as a paragraph
 * whose wrapped lines are indented, and closes when the confirm view is tapped. initView builds
 * the three paragraphs the same way, and initData does nothing, so the dialog needs no arguments.
 */
package com.eldatro.riskconsult.ui.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_put_question_hint.view.*

/**
 * 发布问题提示
 */
class PutQuestionHintDialog : BaseCenterDialog(){

    override fun initView(view: View) {
        val span = SpannableString("1.为提高问答双方的问答质量，保障用户的使用体验，问答中心从2019年8月15日起将采用实名制交流方式进行交流。")
        // Standard(0, rest) leaves the first line flush and indents every following line by 13dp,
        // so wrapped text hangs past the number prefix. The density comes from the system metrics
        // rather than the dialog's context: at a density of 2.0 that is 26 px, and toInt truncates
        // any fraction.
        val leadingMarginSpan = LeadingMarginSpan.Standard(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics).toInt())
        span.setSpan(leadingMarginSpan, 0, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        view.tv1.text = span
        val span2 = SpannableString("2.问答中心旨在促进医者间的对话交流。问题或答复一经发布，将被公布到本平台以供所有工作站的医者用户浏览参考。")
        val leadingMarginSpan2 = LeadingMarginSpan.Standard(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics).toInt())
        span2.setSpan(leadingMarginSpan2, 0, span2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        view.tv2.text = span2
        val span3 = SpannableString("3.问答与回复仅代表用户的个人观点，仅供参考。")
        val leadingMarginSpan3 = LeadingMarginSpan.Standard(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics).toInt())
        span3.setSpan(leadingMarginSpan3, 0, span3.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        view.tv3.text = span3
        view.tvSure.setOnClickListener {
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {
    }

    override fun getLayout(): Int = R.layout.dialog_put_question_hint
}
