/*
 * Center dialog that shows an explanatory web page, with an agreement toggle that gates the
 * confirm button. initView sets up and loads the WebView. Confirming runs the onNext callback and
 * then dismisses, while cancelling only dismisses.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.graphics.Color
import android.os.Bundle
import com.eldatro.riskconsult.ext.initWebView
import android.view.View
import android.webkit.WebSettings
import com.dratetix.lib_common.utils.DensityUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.tc_dialog_note.view.*

class ConsultationNoteDialog(private val onNext:()->Unit) : BaseCenterDialog() {

    override fun getLayout(): Int = R.layout.tc_dialog_note

    override fun getHeightRatio(): Float = .9f

    override fun initData(bundle: Bundle) {
    }

    override fun initView(view: View) {
        view.run {
            mWebView.run {
                //设置支持Js
                settings.javaScriptEnabled = true
                //设置缩放
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                //设置适应屏幕
                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            // The transparent colour and zero background alpha let the dialog's own background
            // show behind the page.
            mWebView.setBackgroundColor(Color.TRANSPARENT)
            mWebView.background?.alpha = 0
            mWebView.initWebView()
            // The random query value makes each URL different, so the page is fetched fresh rather
            // than taken from cache.
            mWebView.loadUrl("https://www.consult-site.example/diagnose-explain.html?v=${Math.random()}")

            // Each tap flips the agreement's selected state and sets tvSure's enabled state to
            // match. Confirming is possible only while the agreement is selected.
            tvAgreement.setOnClickListener {
                tvAgreement.isSelected = !tvAgreement.isSelected
                tvSure.isEnabled = tvAgreement.isSelected
            }

            tvSure.setOnClickListener {
                onNext.invoke()
                dismissThis(isResumed)
            }
            tvCancel.setOnClickListener {
                dismissThis(isResumed)
            }
        }
    }

    // 600dp converted to pixels for the current screen density.
    override fun getDialogWidth(): Int = DensityUtil.dp2px(600f)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
