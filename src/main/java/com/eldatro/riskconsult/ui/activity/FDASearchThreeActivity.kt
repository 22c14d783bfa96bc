/*
 * Shows one drug's instructions: the top label bar comes from the inherited lableDataList, and the
 * body is fetched from the API and rendered as HTML in a WebView. The drug id is taken from the
 * last label, so the caller must put the drug after the grade.
 */
package com.eldatro.riskconsult.ui.activity

import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.LableMVPActivity
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.ext.initWebView
import com.eldatro.riskconsult.mvp.presenter.ApiPresenterImpl
import kotlinx.android.synthetic.main.activity_fda_search_three.*

/**
 * 药品说明书详情：顶部为标签（分级、药品），下方为说明书正文；由 FDAFragment 的 toPath 隐式启动
 */
class FDASearchThreeActivity : LableMVPActivity<ApiPresenterImpl>() {
    private val mPresenter by lazy { ApiPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_fda_search_three

    override fun getTitleText(): CharSequence? = "药品说明书"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The WebView is configured before initData can load content into it.
        mWebView.initWebView()
    }

    // If there is no label list, or the last entry is not a MultipleTypeBeen, the request is sent
    // with an empty id.
    override fun initData(savedInstanceState: Bundle?) =
        mPresenter.load(mPresenter.api.getRiskDetail((lableDataList?.lastOrNull() as? MultipleTypeBeen)?.id ?: "")) {
            titleView?.text = it.title
            // With a null base URL, relative links in the content have no page to resolve against.
            mWebView.loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null)
        }

    override fun onRetryClick() = initData(null)
}
