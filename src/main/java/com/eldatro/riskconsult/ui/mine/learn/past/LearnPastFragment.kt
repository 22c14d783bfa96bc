/*
 * Shows a paged list of past lives and sends each tap to the replay player or the live player. The
 * first lazy load, pull-to-refresh and load-more all ask the presenter for page `current`. Results
 * come back through showPastLives, which clears the shared list on page 1, appends the page,
 * advances the counter and updates the adapter and the empty status. Event-bus messages patch
 * entries in that same list in place by id and then redraw.
 */
package com.eldatro.riskconsult.ui.mine.learn.past

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.mine.learn.MyLearnAdapter
import com.eldatro.riskconsult.ui.mine.learn.recent.LearnPastPresenterImpl
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import kotlinx.android.synthetic.main.fragment_learn_past.*
import com.eldatro.riskconsult.ext.finishLoad

class LearnPastFragment : BaseMVPFragment<LearnPastPresenterImpl>(), LearnPastContract.View {
    companion object{
        fun newInstance(): Fragment = LearnPastFragment()
    }

    private val presenterLazy = lazy { LearnPastPresenterImpl(this) }
    override fun getPresenter(): LearnPastPresenterImpl = presenterLazy.value

    override fun getLayoutId() = R.layout.fragment_learn_past

    /**
     * Next page to request; it starts at 1 and advances only when a page arrives, so load-more
     * asks for the same page again if a load never returns.
     */
    private var current: Int = 1


    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged is
     * how the screen updates.
     */
    private val dataListLazy = lazy { mutableListOf<OnlineLiveBeen>() }
    fun getDataList() = dataListLazy.value

    private val adapterLazy = lazy {
        MyLearnAdapter(getContextOrThrow(), getDataList()) {
            // Status 2 counts as ended: an open replay launches the replay player, any other ended
            // live only shows a toast, and every other status opens the live player.
            if (it.liveStatus == 2) {
                if (it.asOpen)
                    ReplayPlayActivity.start(getContextOrThrow(), it.id, it.title)
                else
                    ToastUtils.create().showToast("回放准备中，请耐心等待")

            } else {
                LivePlayActivity.start(getContextOrThrow(), it.id, it.title)
            }
        }
    }
    fun getAdapter() = adapterLazy.value

    override fun initView(view: View) {
        super.initView(view)

        mRecyclerView.layoutManager = LinearLayoutManager(getContextOrThrow())
        mRecyclerView.adapter = getAdapter()
    }

    override fun showPastLives(result: List<OnlineLiveBeen>) {
        // Page 1 replaces the list, so a refresh does not duplicate items; for example, after
        // pages 1 and 2 current is 3, refresh sets it to 1, and the reply clears the list and
        // leaves current at 2.
        if (current == 1)
            getDataList().clear()
        current++
        getDataList().addAll(result)
        getAdapter().notifyDataSetChanged()
        if (getDataList().isEmpty())
            showStatus()
        else
            resetStatus()
        // The second flag is true only when this page held exactly 20 items; a short page of 7
        // passes false.
        smartRefreshLayout?.finishLoad(true, result.size == 20)
        dismissLoading()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting before the request makes the reply take the clearing path in showPastLives.
        current = 1
        getPresenter().loadPage(current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getPresenter().loadPage(current)
    }

    override fun lazyLoad() {
        showLoading()
        getPresenter().loadPage(current)
    }

    override fun onRetry() {
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when (msgEvent.event) {
            // enrolment state of a live changed
            16752984 -> {
                // These casts throw if the event lacks the key or holds another type.
                val liveId = msgEvent["liveId"] as String
                val asEnrol = msgEvent["asEnrol"] as Boolean
                // Every entry with the matching id is changed, including duplicates that came from
                // different pages.
                getDataList().filter {
                    liveId == it.id
                }.forEach {
                    it.asEnrol = asEnrol
                }
                getAdapter().notifyDataSetChanged()
            }
            // switch the matching lives to replay status
            16752992 -> {
                val liveId = msgEvent["liveId"] as String
                getDataList().filter {
                    liveId == it.id
                }.forEach {
                    // Once set to 2, later taps on these items take the replay branch.
                    it.liveStatus = 2
                }
                getAdapter().notifyDataSetChanged()
            }
        }
    }

}
