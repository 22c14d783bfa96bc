/*
 * Shows a list of FDA grades fetched from the API, with the drug list of the selected grade in a
 * fragment below. initData loads the grades, marks the first one as selected and shows its drugs;
 * tapping another grade replaces the fragment. When the fragment reports a drug tap over the event
 * bus, this screen opens that drug's detail by its toPath action, labelled with the selected grade
 * and the drug.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.SelectAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.mvp.presenter.ApiPresenterImpl
import com.eldatro.riskconsult.ui.fragment.FDAFragment
import kotlinx.android.synthetic.main.activity_fda_search_one.*

/**
 * 药品说明书：FDA 分级，选中的分级下的药品列表（FDAFragment）
 */
class FDASearchOneActivity : BaseMVPActivity<ApiPresenterImpl>() {
    private val mPresenter by lazy { ApiPresenterImpl(this) }
    // Backs the grade adapter; it is filled once by initData, and each retry appends to it.
    private val types = mutableListOf<MultipleTypeBeen>()

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_fda_search_one

    override fun getTitleText(): CharSequence? = "药品说明书"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A grade tap only swaps the drug fragment here; the types list itself is not reloaded.
        typeRcv.adapter = SelectAdapter(this, types) { showDrugs(it) }
    }

    // The argument "0" is passed as the parent grade; results are appended, so a retry adds the
    // same grades again after the earlier ones.
    override fun initData(savedInstanceState: Bundle?) = mPresenter.load(mPresenter.api.getFdaTypes("0")) {
        types.addAll(it)
        it.firstOrNull()?.let { first ->
            first.isSelect = true
            // Showing the first grade straight away means the screen never opens with an empty
            // drug area when at least one grade exists.
            showDrugs(first)
        }
        typeRcv.adapter?.notifyDataSetChanged()
    }

    // replace, not add, so only one drug fragment ever sits in flContent.
    private fun showDrugs(been: MultipleTypeBeen) =
        supportFragmentManager.beginTransaction().replace(R.id.flContent, FDAFragment.newInstance(been.id, been.name)).commit()

    override fun onRetryClick() = initData(null)

    /** FDAFragment 点了药品：以选中的分级和药品为标签，按药品的 toPath 打开详情 */
    override fun onMsgEvent(msgEvent: MsgEvent) {
        // Only this one event code is handled; every other event is ignored.
        if (msgEvent.event != 16752899) return
        val been = msgEvent["dataBeen"] as MultipleTypeBeen
        // types.first throws if no grade has isSelect set, so this relies on initData having
        // marked one. The list order is grade first, drug last, which FDASearchThreeActivity reads
        // by taking the last entry.
        startActivity(Intent(been.toPath).putExtra("lableDataList", arrayListOf<LableBaseSelectBeen>(types.first { it.isSelect }, been)))
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, FDASearchOneActivity::class.java))
    }
}
