/*
 * Three-tab list of the user's saved items, backed by one RecyclerView whose adapter is swapped
 * per tab. type holds the selected tab index (0 articles, 1 TV, 2 Q&A) and current holds the page
 * being loaded. Refresh, retry and tab switches reset current to 1, and each load-more increments
 * it. showCollections then replaces the tab's list when current is 1 and appends to it otherwise.
 */
package com.eldatro.riskconsult.ui.mine.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MyCollectBeen
import com.eldatro.riskconsult.entity.commont.Qa
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.dialog.CheckBigPictureDialog
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_collection.*

/**
 * 我的收藏：文章 / 电视 / 问答
 */
class MyCollectionActivity : BaseMVPActivity<MyCollectionPresenterImpl>(), MyCollectionContract.View {
    private val mPresenter by lazy { MyCollectionPresenterImpl(this) }
    private var type = 0
    private var current = 1
    private val articles = ArrayList<MyCollectBeen>()
    private val tvs = ArrayList<MyCollectBeen>()
    private val qas = ArrayList<Qa>()
    // The adapter order must match both the tab order and the list order in showCollections, since
    // all three are indexed by type.
    private val adapters by lazy {
        listOf(MyCollectArticleAdapter(this, articles), MyCollectTVAdapter(this, tvs),
            MyCollectQAAdapter(this, qas) { list, position -> CheckBigPictureDialog().showWithList(supportFragmentManager, list, position) })
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_my_collection

    override fun getTitleText() = "我的收藏"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapters[0]
        listOf("文章", "电视", "问答").forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it)) }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                type = tab.position
                mRecyclerView.adapter = adapters[type]
                // Switching tabs restarts at page 1 of the new tab.
                getPresenter().loadCollections(type, 1.also { current = it })
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadCollections(type, current)

    override fun onRefresh(refreshLayout: RefreshLayout) = getPresenter().loadCollections(type, 1.also { current = it })

    override fun onLoadMore(refreshLayout: RefreshLayout) = getPresenter().loadCollections(type, ++current)

    @Suppress("UNCHECKED_CAST")
    override fun showCollections(type: Int, list: List<Any>) {
        // Drops a response for a tab that is no longer selected, for example articles arriving
        // after the user has moved to the Q&A tab.
        if (type != this.type) return
        // Picks the backing list by the same index as the adapters; the cast relies on the records
        // for that type matching the list's element type.
        val data = (listOf(articles, tvs, qas)[type] as MutableList<Any>)
        if (current == 1) data.clear()
        data.addAll(list)
        adapters[type].notifyDataSetChanged()
        // Pages hold 20 items, so a full page of 20 records passes true and a short page, such as
        // 7, passes false.
        smartRefreshLayout?.finishLoad(true, list.size >= 20)
    }

    /** A failed next page is asked for again by the next load-more. */
    override fun setRefreshState(isRefresh: Boolean, success: Boolean) {
        if (!isRefresh && current > 1) current--
        smartRefreshLayout?.finishLoad(success, true)
    }

    override fun onRetryClick() = getPresenter().loadCollections(type, 1.also { current = it })

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyCollectionActivity::class.java))
    }
}
