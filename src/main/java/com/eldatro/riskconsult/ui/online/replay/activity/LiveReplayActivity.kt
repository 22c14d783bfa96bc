/*
 * Lists recorded live sessions in pull-to-refresh pages, with one tab per replay type. initData
 * loads the types, and showReplayTypes rebuilds the tabs from them. Selecting a tab resets the
 * page to 1 and requests that type's replays. showReplays merges each page into dataList and
 * advances current, so tab changes, refresh and load-more all use typeId and current as their
 * query state.
 */
package com.eldatro.riskconsult.ui.online.replay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.online.entity.LiveListBeen
import com.eldatro.riskconsult.ui.online.entity.LiveReplayBeen
import com.eldatro.riskconsult.ui.online.entity.ReplayTypeBeen
import com.eldatro.riskconsult.ui.online.home.OnlineAdapter
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.online_activity_replay.*

/** 直播回放：按回放类型分栏，点条目进回放 */
class LiveReplayActivity : BaseMVPActivity<LiveReplayPresenterImpl>(), LiveReplayContract.View {
    private val presenter = LiveReplayPresenterImpl(this)
    private val dataList = mutableListOf<Any>()
    private var typeId = ""
    // Next page to request, starting at 1. After a page arrives it becomes that page's number plus
    // one.
    private var current = 1

    override fun getPresenter() = presenter

    override fun getLayoutId(): Int = R.layout.online_activity_replay

    override fun getTitleText(): CharSequence? = "直播回放"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Only the fourth callback does any work. An open replay starts ReplayPlayActivity with
        // its id and title; any other replay shows a waiting toast.
        mRecyclerView.adapter = OnlineAdapter(this, dataList, {}, {}, {}, {
            if (it.asOpen) ReplayPlayActivity.start(this, it.id, it.title) else ToastUtils.create().showToast("回放准备中，请耐心等待")
        }, {}) { _, _ -> }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                typeId = (tab.tag as ReplayTypeBeen).id
                current = 1
                presenter.loadReplays(typeId, current)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        presenter.loadReplayTypes()
    }

    /** 第一栏为全部（类型 id 为空） */
    override fun showReplayTypes(list: List<ReplayTypeBeen>) {
        // Clearing first stops a retry from stacking duplicate tabs. Adding the first tab to an
        // empty TabLayout selects it, which fires onTabSelected and loads page 1.
        mTabLayout.removeAllTabs()
        (listOf(ReplayTypeBeen().apply { name = "全部" }) + list).forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it.name).setTag(it)) }
    }

    override fun showReplays(page: LiveListBeen<LiveReplayBeen>) {
        // Page 1 replaces the list and later pages append to it. For example, receiving page 2
        // appends its records and sets current to 3.
        if (page.current == 1) dataList.clear()
        dataList.addAll(page.records)
        mRecyclerView.adapter?.notifyDataSetChanged()
        current = page.current + 1
        if (dataList.isEmpty()) showStatus() else showContent()
        // Tells the refresh layout whether the server reports more pages, so load-more can stop at
        // the last one.
        smartRefreshLayout?.finishLoad(true, page.hasMore())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        current = 1
        presenter.loadReplays(typeId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = presenter.loadReplays(typeId, current)

    override fun onRetryClick() = presenter.loadReplayTypes()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, LiveReplayActivity::class.java))
    }
}
