/*
 * Shows a paged list of MultipleBeen items, loading each page through the presenter with the
 * progressType and tag arguments and the current page number. Pull-to-refresh resets the page to
 * 1, while load-more requests the current page, which showDataList advances after every result
 * except an empty first page. Item clicks record the position and open one of two activities, and
 * later message events update the read count or done flag of the stored items. The adapter and the
 * fragment share one dataList instance, so changing it and notifying the adapter redraws the list.
 */
package com.eldatro.riskconsult.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MultipleAdaptesr
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.MultipleBeen
import com.eldatro.riskconsult.mvp.contract.LatestContract
import com.eldatro.riskconsult.mvp.presenter.LatestProgressterImpl
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.activity.TestWebActivity
import kotlinx.android.synthetic.main.fragment_latest_progress.*
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty

/**
 * Description:<多类型列表></br>
 */
class MultipleFragment : BaseMVPFragment<LatestProgressterImpl >(), LatestContract.View {

    private val mPresenter: LatestProgressterImpl by lazy { LatestProgressterImpl(this) }
    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.fragment_latest_progress

    override fun onRetry() {}

    companion object {
        /**
         * progressType may be null; lazyLoad then sends an empty string instead.
         */
        fun newInstance(progressType: String?, tag: Int) =
            MultipleFragment().apply {
                arguments = Bundle().apply {
                    putString("progressType", progressType)
                    putInt("tag", tag)
                }
            }
    }

    /**
     * Read once on first use, falling back to 0 when there are no arguments.
     */
    private val tag by lazy { arguments?.getInt("tag") ?: 0 }
    /**
     * Page number for the next request, starting at 1.
     */
    private var current = 1
    /**
     * Remembered on each click so the second message event knows which item to mark.
     */
    private var clickPosition : Int = 0
    private val dataList by lazy { mutableListOf<MultipleBeen>() }
    private val adapter by lazy {
        MultipleAdaptesr(getContextOrThrow(), dataList,tag){ dataBeen,position ->
            clickPosition = position
            when (tag) {
                // Only tag 12 opens the web page with id and title; every other tag opens the
                // rich-text screen with the clicked position.
                12 -> TestWebActivity.start(getContextOrThrow(), dataBeen.id, dataBeen.title)
                else -> RichTextActivity.start(getContextOrThrow(),dataBeen.id,arguments?.getInt("tag")?:0,dataBeen.paragraphType, position = position)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)


        mRecyclerView.run {
            layoutManager = LinearLayoutManager(getContextOrThrow())
            adapter = this@MultipleFragment.adapter
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Going back to page 1 makes showDataList clear the old items before adding the new ones.
        current = 1
        lazyLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        lazyLoad()
    }

    override fun showDataList(dataList: List<MultipleBeen>) {
        // The first page replaces the list, and an empty first page shows the empty state and does
        // not advance current.
        if (current == 1) {
            this.dataList.clear()
            if (dataList.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true,false)
                return
            }
        }
        current++
        this.dataList.addAll(dataList)
        adapter.notifyDataSetChanged()
        // The second argument is true only for a full page, so 20 items leave load-more on and 13
        // items turn it off.
        smartRefreshLayout?.finishLoad(true, dataList.size == 20)
        resetStatus()
    }

    override fun lazyLoad() {
        getPresenter().loadDataList(arguments?.getString("progressType") ?: "",tag, current)
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when(msgEvent.event){
            // read count of the item at the given position changed
            16752935 ->{
                // Both values must be Ints and the position must be inside dataList, or the cast
                // or index throws.
                val pos = msgEvent["position"] as Int
                val readnum = msgEvent["readNum"] as Int
                dataList[pos].readNum = readnum
                adapter.notifyDataSetChanged()
            }
            // the clicked item has been read
            16752949 -> {
                // Uses whatever item now sits at the last clicked index, and increments its count
                // by one.
                dataList[clickPosition].run {
                    this.readNum += 1
                }
                dataList[clickPosition].asDone = true
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
