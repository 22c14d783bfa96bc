/*
 * Shows one category tab of a college details page as a refreshable, paged list. Arguments set by
 * newInstance choose the data type, category id and expert. Type 6 is handed to a dynamic
 * controller, which loads the expert's posts through requestDynamicList and showDynamicList. Other
 * types go through the presenter's loadDetailsPage into showDetailsList. current holds the next
 * page number and is set from each loaded page, and the shared adapter routes taps to article,
 * video, Q&A and picture screens and to case likes.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.ArticleHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import com.eldatro.riskconsult.ui.college.detailslist.DetailsListContract
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen
import com.eldatro.riskconsult.ui.college.qadetails.QADetailsActivity
import com.eldatro.riskconsult.ui.college.video.details.VideoDetailsActivity
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.college_fragment_college_list.*

/**
 * 学院详情的一个分类：按 dataType 分页显示视频、讲座、病例讨论、文章或图谱
 */
class ListFragment : BaseMVPFragment<ListPresenterImpl>(), DetailsListContract.View {
    companion object {
        fun newInstance(typeId: String, dataType: String, expertId: String, asMaster: Boolean, collegeId: String) = ListFragment().apply {
            arguments = Bundle().apply {
                putString("typeId", typeId)
                putString("dataType", dataType)
                putString("expertId", expertId)
                putBoolean("asMaster", asMaster)
                putString("collegeId", collegeId)
            }
        }
    }

    private val presenter = ListPresenterImpl(this)
    private val typeId by lazy { arguments?.getString("typeId") ?: "" }
    // A missing or non-numeric dataType becomes 0, which the model loads from its default aspect
    // page.
    private val dataType by lazy { arguments?.getString("dataType")?.toIntOrNull() ?: 0 }
    // Holds the next page to request, not the page last shown.
    private var current = 1
    private val dataList = mutableListOf<CollegeDetailsBeen.ViewResIdIm>()
    // 学院文章即资料库的文章，如资料搜索结果按类型 0（指南）打开
    private val adapter by lazy {
        // The two video callbacks open VideoDetailsActivity with 1 or with 2; both picture
        // callbacks open a big-picture dialog at the tapped index.
        DataAdapter(mContext, dataList, {}, { ArticleHelper.openArticle(mContext, it.id, 0, it.title, 0) },
            { list, i -> CheckBigPictureDialog().showWithList(childFragmentManager, list, i) },
            { VideoDetailsActivity.start(mContext, it.id, 1) }, { VideoDetailsActivity.start(mContext, it.id, 2) }, { QADetailsActivity.start(mContext, it.id) }, { presenter.thumbDiscuss(it) },
            { list, i -> CheckBigPictureDialog().showWithList(childFragmentManager, list, i) }, {}, {})
    }

    override fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.college_fragment_college_list

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
        // Touching the lazy property creates the dynamic controller while the view is being set
        // up.
        if (dataType == 6) dynamicController
    }

    override fun lazyLoad() = if (dataType == 6) dynamicController.loadData() else presenter.loadDetailsPage(dataType, typeId, current)

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (dataType == 6) return dynamicController.refresh()
        current = 1
        lazyLoad()
    }

    // Load-more just reloads with current, which showDetailsList has already moved to the next
    // page.
    override fun onLoadMore(refreshLayout: RefreshLayout) = lazyLoad()

    /** 动态分类（dataType 6）：学院主任的动态 */
    private val dynamicController by lazy { DynamicController(this, arguments?.getBoolean("asMaster") ?: false) }

    fun requestDynamicList(current: Int) = presenter.loadDynamicList(arguments?.getString("expertId").orEmpty(), current)

    fun showDynamicList(result: BaseListBeen<DynamicBeen>) = dynamicController.onDataLoaded(result)

    override fun onRetry() {
        current = 1
        lazyLoad()
    }

    override fun showDetailsList(baseListBeen: BaseListBeen<CollegeDetailsBeen.ViewResIdIm>) {
        if (baseListBeen.current == 1) dataList.clear()
        // Example: when page 2 arrives, current becomes 3 for the next load-more; a page-1 result
        // clears the old rows first.
        current = baseListBeen.current + 1
        dataList.addAll(baseListBeen.records)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) showEmpty() else resetStatus()
        // hasMore decides whether load-more stays enabled.
        smartRefreshLayout?.finishLoad(true, baseListBeen.hasMore())
    }

    fun onThumbChanged(been: CollegeDetailsBeen.DiscussBeen, thumb: Boolean) {
        been.asThumb = thumb
        // Updates the count together with the flag, so liking a case that has 3 likes shows 4.
        been.thumbNum += if (thumb) 1 else -1
        adapter.notifyDataSetChanged()
    }
}
