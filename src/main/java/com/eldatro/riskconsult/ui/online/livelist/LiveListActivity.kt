/*
 * Shows a paged list of live courses. Pages are loaded through LiveListPresenterImpl into
 * dataList, which the activity shares with an OnlineAdapter. current always holds the next page to
 * request; refresh sets it back to 1 and each loaded page moves it on. Tapping a card opens the
 * live room or the replay according to its status. Enrolment updates the tapped item in place and
 * then refreshes the list.
 */
package com.eldatro.riskconsult.ui.online.livelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.home.OnlineAdapter
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.online_activity_list.*

/** 直播课程列表：点卡片进直播间（已结束的进回放） */
class LiveListActivity : BaseMVPActivity<LiveListPresenterImpl>(), LiveListContract.View {
    private val presenter = LiveListPresenterImpl(this)
    // The same list object is given to the adapter, so the adapter sees changes made here after
    // notifyDataSetChanged.
    private val dataList = mutableListOf<Any>()
    // The number of the next page to load, starting at 1.
    private var current = 1

    override fun getPresenter() = presenter

    override fun getLayoutId(): Int = R.layout.online_activity_list

    override fun getTitleText(): CharSequence? = "直播课程"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Only the live-card and enrol callbacks do anything here; the others are empty. An enrol
        // tap shows loading first, and onEnrolResult dismisses it.
        mRecyclerView.adapter = OnlineAdapter(this, dataList, {}, ::openLive, {}, {}, { showLoading(); presenter.enrol(it) }) { _, _ -> }
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        presenter.loadLives(current)
    }

    // For example, status 2 with asOpen true opens the replay, status 2 with asOpen false only
    // shows a "preparing" toast, and any other status opens the live room.
    private fun openLive(been: OnlineLiveBeen) = when {
        been.liveStatus == 2 && been.asOpen -> ReplayPlayActivity.start(this, been.id, been.title)
        been.liveStatus == 2 -> ToastUtils.create().showToast("回放准备中，请耐心等待")
        else -> LivePlayActivity.start(this, been.id, been.title)
    }

    override fun showLives(page: LiveListBeen<OnlineLiveBeen>) {
        // The first page replaces the list, and later pages are appended.
        if (page.current == 1) dataList.clear()
        dataList.addAll(page.records)
        mRecyclerView.adapter?.notifyDataSetChanged()
        // The next page is worked out from the page the server returned: after page 3 the next
        // load asks for page 4.
        current = page.current + 1
        // An empty list after the load shows the empty status view instead of the content.
        if (dataList.isEmpty()) showStatus() else showContent()
        // Ends the refresh or load-more animation, and hasMore decides whether more loading is
        // allowed.
        smartRefreshLayout?.finishLoad(true, page.hasMore())
    }

    override fun onEnrolResult(asEnrol: Boolean, been: OnlineLiveBeen) {
        if (asEnrol) {
            // The shared item object is changed in place, so the adapter shows the enrolled state
            // without the page being reloaded.
            been.asEnrol = true
            mRecyclerView.adapter?.notifyDataSetChanged()
            ToastUtils.create().showToast("报名成功，请按时观看直播~")
        } else {
            ToastUtils.create().showToast("报名失败，请重试")
        }
        dismissLoading()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes showLives clear the list when the first page comes back.
        current = 1
        presenter.loadLives(current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = presenter.loadLives(current)

    // Asks for page 1, and showLives then sets current from the page that is returned.
    override fun onRetryClick() = presenter.loadLives(1)

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, LiveListActivity::class.java))
    }
}
