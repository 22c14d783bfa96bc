/*
 * Shows a paged list of drug entries for the tag and id in its arguments, fetched through the
 * presenter. The first load, pull-to-refresh and load-more all call loadDrugs with the shared page
 * counter current. The presenter answers through showDrugs, which appends the results, advances
 * the page and tells the refresh layout whether more may follow. Tapping an item posts a message
 * event carrying that item rather than opening a screen directly.
 */
package com.eldatro.riskconsult.ui.fragment

import android.os.Bundle
import com.eldatro.riskconsult.ext.finishLoad
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.RxBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.FDADrugAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.mvp.contract.FDAContract
import com.eldatro.riskconsult.mvp.presenter.FDAPresenterImpl
import kotlinx.android.synthetic.main.fragment_fda.*

class FDAFragment : BaseMVPFragment<FDAPresenterImpl>(), FDAContract.View {

    // Page number sent with the next request; reset to 1 on refresh and advanced only after a page
    // is shown.
    private var current = 1
    private var mTag = "A"
    private var targetId = ""
    private val dataList by lazy { mutableListOf<MultipleTypeBeen>() }
    private val adapter by lazy {
        FDADrugAdapter(getContextOrThrow(), dataList){ startDetail(it) }
    }
    private val mPresenter by lazy {
        FDAPresenterImpl(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_fda
    override fun getPresenter(): FDAPresenterImpl = mPresenter

    override fun initView(view: View) {
        super.initView(view)
        // Missing arguments fall back to tag "A" and an empty id, so newInstance is the way to set
        // both.
        mTag = arguments?.getString("tag") ?: "A"
        targetId = arguments?.getString("id") ?: ""

        mRecyclerView.apply {
            adapter = this@FDAFragment.adapter
        }
    }

    override fun onRetry() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        getPresenter().loadDrugs(mTag, targetId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getPresenter().loadDrugs(mTag, targetId, current)
    }

    override fun showDrugs(datas: MutableList<MultipleTypeBeen>) {
        // Page 1 replaces the list; an empty first page shows the empty layout and reports no more
        // data without advancing current.
        if(current == 1) {
            dataList.clear()
            if (datas.isEmpty()){
                showStatus(R.layout.layout_empty_fda)
                smartRefreshLayout?.finishLoad(true, false)
                return
            }
        }
        // Advanced before appending, so after page 1 is shown the next load-more asks for page 2.
        current++
        dataList.addAll(datas)
        adapter.notifyDataSetChanged()
        // a full page of 20 means more may follow
        smartRefreshLayout?.finishLoad(true, datas.size == 20)
    }

    override fun lazyLoad() {
        getPresenter().loadDrugs(mTag, targetId, current)
    }

    private fun startDetail(been: MultipleTypeBeen) {
        // The item carries the target activity's class name, and the event is posted on RxBus for
        // whichever subscriber handles that event code.
        been.toPath = "com.eldatro.riskconsult.ui.activity.FDASearchThreeActivity"
        val event = MsgEvent(16752899)
        event.put("dataBeen", been)
        RxBus.getInstance().post(event)
    }

    companion object {
        fun newInstance(id: String, tag: String): FDAFragment {
            return FDAFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("tag", tag)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
