/*
 * Shows a paged list of recent lives in a RecyclerView, requesting pages through
 * LearnRecentPresenterImpl and receiving them in showRecentLives. The current field holds the next
 * page to ask for: lazyLoad and load-more send it as it is, refresh resets it to 1, and each
 * delivered page raises it by one. dataList is the list given to the adapter, so every change to
 * it is followed by notifyDataSetChanged. Message events change the enrolment flag or status of
 * matching items in place.
 */
package com.eldatro.riskconsult.ui.mine.learn.recent

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.mine.learn.MyLearnAdapter
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import com.eldatro.riskconsult.ext.finishLoad

class LearnRecentFragment :
    BaseMVPFragment<LearnRecentPresenterImpl>(),
    LearnRecentContract.View {

    companion object {

        fun newInstance(): Fragment {
            return LearnRecentFragment()
        }
    }

    val mPresenter: LearnRecentPresenterImpl by lazy { LearnRecentPresenterImpl(this) }; override fun getPresenter() = mPresenter
    /**
     * Handed to MyLearnAdapter when the adapter is created; items are cleared, added and edited in
     * this same list.
     */
    val dataList: MutableList<OnlineLiveBeen> by lazy { mutableListOf<OnlineLiveBeen>() }
    /**
     * Next page to request, starting at 1; after pages 1 and 2 have arrived it holds 3.
     */
    var current = 1

    val adapter: MyLearnAdapter by lazy {
        MyLearnAdapter(getContextOrThrow(), dataList) {
            // Status 2 opens the replay screen only when asOpen is set and otherwise shows a
            // toast; any other status opens the live screen.
            if (it.liveStatus == 2) {
                if (it.asOpen) {
                    ReplayPlayActivity.start(getContextOrThrow(), it.id, it.title)
                } else {
                    ToastUtils.create().showToast("回放准备中，请耐心等待")
                }
            } else {
                LivePlayActivity.start(getContextOrThrow(), it.id, it.title)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(getContextOrThrow())
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun showRecentLives(list: MutableList<OnlineLiveBeen>) {
        // A response while current is 1 replaces the rows instead of appending, which is how a
        // refresh drops the old data.
        if (current == 1) dataList.clear()
        current++
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) {
            showStatus()
        } else {
            resetStatus()
        }
        // The second argument is true only when this page held exactly 20 items, e.g. 20 gives
        // true and 7 gives false.
        smartRefreshLayout?.finishLoad(true, list.size == 20)
        dismissLoading()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        mPresenter.loadPage(current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Reset before the request so the response counts as page 1 and clears dataList.
        current = 1
        mPresenter.loadPage(current)
    }

    override fun onRetry() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_learn_recent
    }

    override fun lazyLoad() {
        showLoading()
        // Uses 1 on the first load, or the next page number if pages have already arrived.
        mPresenter.loadPage(current)
    }

    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when (event.event) {
            // enrolment state of a live changed
            16752984 -> {
                // The casts throw if the event lacks these keys or holds values of other types.
                val liveId = event.get("liveId") as String
                val asEnrol = event.get("asEnrol") as Boolean
                // Every item with a matching id is updated, so duplicate entries all change
                // together.
                val list = dataList.filter {
                    liveId == it.id
                }
                list.forEach {
                    it.asEnrol = asEnrol
                }
                adapter.notifyDataSetChanged()
            }
            // live status of a live set to 2
            16752992 -> {
                val liveId = event.get("liveId") as String
                val list = dataList.filter {
                    liveId == it.id
                }
                list.forEach {
                    it.liveStatus = 2
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
