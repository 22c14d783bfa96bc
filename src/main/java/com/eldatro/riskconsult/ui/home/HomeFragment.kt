/*
 * Hosts the home screen. Three controllers manage the banner, the function grid and the notice
 * image, while a RecyclerView with HomeDataAdapter shows the section list kept in dataList.
 * lazyLoad asks the presenter for home data and the day's credit notice. The host activity
 * separately pushes banners, expert status and the grid's expired flag. A tapped item is marked
 * read in the local database and opened in the matching screen.
 */
package com.eldatro.riskconsult.ui.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_sqlite.read.ReadStatusDBManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.BannerBeen
import com.eldatro.riskconsult.entity.commont.ExpertBeen
import com.eldatro.riskconsult.entity.commont.HomeDataBeen
import com.eldatro.riskconsult.entity.commont.HomeGridBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import com.eldatro.riskconsult.ui.ultrasoun.home.AIHomeActivity
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 首页：轮播图、功能宫格、公告图、各栏目（文章/专家）；宿主为 MainActivity
 */
class HomeFragment : BaseMVPFragment<HomePresenterImpl>(), HomeContract.View {
    private val mPresenter by lazy { HomePresenterImpl(this) }
    override fun getPresenter() = mPresenter
    override fun getLayoutId() = R.layout.fragment_home
    /**
     * Retry repeats the same two requests as the first load.
     */
    override fun onRetry() = lazyLoad()

    private lateinit var bannerController: BannerController
    private lateinit var gridTypeController: GridTypeController
    private lateinit var esController: ESController
    private val dataList = mutableListOf<Any>()
    /**
     * Built on first access, which happens in initView.
     */
    private val adapter by lazy { HomeDataAdapter(mContext, dataList) { openItem(it) } }

    override fun initView(view: View) {
        super.initView(view)
        // The controllers need the inflated view, so they are created here. Calling setBanners,
        // setAsExpert or showGrid before initView would hit an uninitialised lateinit field.
        bannerController = BannerController(view, mPresenter)
        gridTypeController = GridTypeController(view, this)
        esController = ESController(view)
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun lazyLoad() {
        mPresenter.loadHomeData()
        mPresenter.fetchNotice()
    }

    /**
     * Pull to refresh reloads only the section data, not the notice.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.loadHomeData()

    /** 账号是否到期决定宫格内容，由 MainActivity 取得后调用 */
    fun loadGrid(expired: Boolean) = mPresenter.loadGrid(expired)

    fun setBanners(list: List<BannerBeen>) = bannerController.setData(list)

    fun setAsExpert(asExpert: Boolean) = gridTypeController.setAsExpert(asExpert)

    /** 宫格 id 2：AI 质控 */
    fun handleGridItem() = mPresenter.loadAiLogin()

    override fun showGrid(list: List<HomeGridBeen>) = gridTypeController.setData(list)

    override fun showHomeData(data: HomeDataBeen) {
        smartRefreshLayout?.finishLoad(true, false)
        // A null notice leaves the previous notice image in place; only pageList2 feeds the list.
        data.notice?.let { esController.setNotice(it) }
        dataList.clear()
        dataList.addAll(data.pageList2)
        adapter.notifyDataSetChanged()
    }

    override fun showNotice(text: String) = showToast(text)

    override fun openAiHome(list: MutableList<AILoginBeen>) {
        // AINetManager is given the login list before the AI home opens.
        AINetManager.init(list)
        AIHomeActivity.start(mContext)
    }

    // 文章类型 9 为视频，其余为图文；专家进其主页
    private fun openItem(item: Any) {
        // isRead is set only after the database insert emits, and then the whole list is redrawn.
        // The navigation below starts straight away without waiting for it.
        if (item is HomeDataBeen.ArticleBeen) ReadStatusDBManager.getInstance(mContext).insertReadId(item.id).subscribe {
            item.isRead = true
            adapter.notifyDataSetChanged()
        }
        when {
            // The branches are checked in order. After the !is check, item is smart-cast to
            // ArticleBeen, which makes type and paragraphType reachable in the last two branches.
            item is ExpertBeen -> startActivity(Intent(mContext, ExpertHomeActivity::class.java).putExtra("userId", item.userId))
            item !is HomeDataBeen.ArticleBeen -> {}
            item.type == 9 -> startActivity(Intent(mContext, TVDetailsActivity::class.java).putExtra("id", item.id))
            else -> RichTextActivity.start(mContext, item.id, item.type, item.paragraphType)
        }
    }
}
