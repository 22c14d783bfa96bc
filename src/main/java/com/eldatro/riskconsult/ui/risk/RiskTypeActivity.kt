/*
 * Shows risk types on the left and, on the right, a paged list of risks of the selected type, 20
 * per page. The type list loads once in initData, which marks the first type selected and triggers
 * the first risk load. Choosing another type resets the page and reloads. riskType and current are
 * the only query state, and every risk load reads them.
 */
package com.eldatro.riskconsult.ui.risk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.SelectAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.RiskThreeTypeBeen
import com.eldatro.riskconsult.entity.commont.RiskTwoTypeBeen
import com.eldatro.riskconsult.mvp.presenter.ApiPresenterImpl
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_risk_type.*

/**
 * 风险评估：左侧类型，右侧该类型的风险分页列表，点击打开文章（文章类型 6）
 */
class RiskTypeActivity : BaseMVPActivity<ApiPresenterImpl>() {
    private val mPresenter by lazy { ApiPresenterImpl(this) }
    private val types = mutableListOf<RiskTwoTypeBeen>()
    private val risks = mutableListOf<RiskThreeTypeBeen>()
    // This stays empty until the types arrive. If the type list is empty it stays empty, and
    // refresh still sends the request with it.
    private var riskType = ""
    private var current = 1

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_risk_type

    override fun getTitleText(): CharSequence? = "风险评估"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Picking a type stores its id as a string and restarts paging from page 1.
        typeRcv.adapter = SelectAdapter(this, types) {
            riskType = it.id.toString()
            refresh()
        }
        // Opens the risk as a rich text page with type 6 and the risk's paragraphType.
        mRecyclerView.adapter = SelectAdapter(this, risks) { RichTextActivity.start(this, it.id, 6, it.paragraphType) }
    }

    override fun initData(savedInstanceState: Bundle?) = mPresenter.load(mPresenter.api.getRiskTwoTypes(0)) {
        types.addAll(it)
        it.firstOrNull()?.let { first ->
            first.isSelect = true
            riskType = first.id.toString()
        }
        typeRcv.adapter?.notifyDataSetChanged()
        refresh()
    }

    private fun refresh() {
        current = 1
        loadRisks()
    }

    private fun loadRisks() = mPresenter.load(mPresenter.api.getRiskPage(riskType, "", "", current, 20)) { showRisks(it) }

    // This uses a post-increment, so showPage gets true only when the page just loaded is page 1,
    // and current then points to the next page. For example, after refresh current is 1, so the
    // flag is true and current becomes 2. Load more then fetches page 2 with the flag false.
    private fun showRisks(page: BaseListBeen<RiskThreeTypeBeen>) = showPage(risks, page.records, current++ == 1, mRecyclerView.adapter)

    override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

    override fun onLoadMore(refreshLayout: RefreshLayout) = loadRisks()

    override fun onRetryClick() = refresh()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, RiskTypeActivity::class.java))
    }
}
