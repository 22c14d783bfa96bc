/*
 * Two-tab message screen: the first tab is a paged list of the user's reply messages, and the
 * second hosts SystemMsgFragment in its own container. Opening the screen stores the current time
 * in shared preferences before the first page is requested. Paging keeps two counters. loadingPage
 * is the page requested, and current is the last page actually shown, which advances only when
 * showUserMsgs runs.
 */
package com.eldatro.riskconsult.ui.mine.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.UserMsgBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.mine.message.details.MsgDetailsActivity
import com.eldatro.riskconsult.ui.mine.message.systemmessage.SystemMsgFragment
import com.eldatro.riskconsult.ui.mine.message.usermessage.UserMsgAdapter
import com.eldatro.riskconsult.ui.mine.message.usermessage.UserMsgContract
import com.eldatro.riskconsult.ui.mine.message.usermessage.UserMsgPresenterImpl
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_mine_msg.*

/**
 * 我的消息：反馈的回复（打开即为已读）/ 系统消息
 */
class MyMsgActivity : BaseMVPActivity<UserMsgPresenterImpl>(), UserMsgContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyMsgActivity::class.java))
        }
    }

    private val mPresenter by lazy { UserMsgPresenterImpl(this) }
    private val dataList = ArrayList<UserMsgBeen>()
    private var current = 1
    // With current at 2, load-more asks for page 3 and sets loadingPage to 3. If that request
    // fails, current stays at 2 and the next load-more asks for page 3 again.
    private var loadingPage = 1
    private val adapter: UserMsgAdapter by lazy {
        UserMsgAdapter(this, dataList) {
            // The read flag is set on the local item, so the row redraws as read without reloading
            // the list.
            it.asRead = true
            adapter.notifyDataSetChanged()
            MsgDetailsActivity.start(this, it.id)
        }
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_mine_msg

    override fun getTitleText() = "我的消息"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        listOf("我的消息", "系统消息").forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it)) }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val system = tab.position == 1
                // The fragment is added only on the first switch to the system tab. Later switches
                // just toggle visibility, so the same fragment instance stays in place.
                if (system && supportFragmentManager.findFragmentById(R.id.flSystem) == null)
                    supportFragmentManager.beginTransaction().add(R.id.flSystem, SystemMsgFragment.newInstance()).commit()
                flSystem.visibility = if (system) View.VISIBLE else View.GONE
                // The two containers are shown exclusively, so only one tab's content is visible
                // at a time.
                mSmartRefreshLayout.visibility = if (system) View.GONE else View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // 记下查看时间，“我的”页据此判断有无新的回复
    override fun initData(savedInstanceState: Bundle?) {
        SharedPrefUtil.open("SharedPreferences_yszk").putString("lastMsgTime", System.currentTimeMillis().toString())
        getPresenter().loadUserMsgs(current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        current = 1
        loadingPage = 1
        getPresenter().loadUserMsgs(current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = getPresenter().loadUserMsgs((current + 1).also { loadingPage = it })

    override fun showUserMsgs(msgs: List<UserMsgBeen>) {
        // The requested page is committed only once its data has arrived, so a page-1 result
        // clears the list.
        current = loadingPage
        if (current == 1) dataList.clear()
        dataList.addAll(msgs)
        adapter.notifyDataSetChanged()
        // Passes whether a full page of 20 came back; for example, 5 messages passes false.
        smartRefreshLayout?.finishLoad(true, msgs.size >= 20)
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    override fun onRetryClick() = getPresenter().loadUserMsgs(1.also { current = it; loadingPage = it })
}
