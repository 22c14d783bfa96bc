/*
 * Shows one category of search results, chosen by headType, as a paged list loaded through
 * SearchMorePresenterImpl. search resets the page counter and stores the keyword before asking the
 * presenter for page 1. showResults receives each page, then replaces or appends rows and advances
 * current. onLoadMore asks for the next page with the stored keyword. Row state and the add-title
 * click depend on the host SearchActivity.
 */
package com.eldatro.riskconsult.ui.consultation.search.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.ArticleHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.consultation.search.ContentAdapter
import com.eldatro.riskconsult.ui.consultation.search.SearchActivity
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty

class SearchMoreFragment : BaseMVPFragment<SearchMorePresenterImpl>(), SearchMoreContract.View {

    companion object {
        /**
         * headType and keyword go into the arguments bundle; headType is read lazily below, and
         * keyword by lazyLoad.
         */
        fun newInstance(headType: Int, keyword: String?): Fragment {
            val fragment = SearchMoreFragment()
            val bundle = Bundle()
            bundle.putInt("headType", headType)
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only when the host is a SearchActivity, and showResults and the last adapter
     * callback read it, so the fragment needs that host.
     */
    lateinit var mActivity: SearchActivity

    override fun getLayoutId(): Int
        = R.layout.consultation_learn_data_search_more

    val mPresenter: SearchMorePresenterImpl by lazy { SearchMorePresenterImpl(this) }; override fun getPresenter() = mPresenter

    /**
     * Falls back to 0 when there are no arguments.
     */
    val headType: Int by lazy { arguments?.getInt("headType", 0) ?: 0 }

    val dataList: MutableList<Any> by lazy { ArrayList<Any>() }

    val adapter: ContentAdapter by lazy {
        ContentAdapter(
            this.getContextOrThrow(), dataList, {}, { data ->
                when (data.resType) {
                    // Only resType 7 and 8 open a screen here; any other value does nothing.
                    7 -> RichTextActivity.start(getContextOrThrow(), data.id, 5, data.paragraphType)
                    8 -> RichTextActivity.start(getContextOrThrow(), data.id, 8, data.paragraphType)
                }
            }, {
                ArticleHelper.openArticle(
                    getContextOrThrow(),
                    it.id,
                    it.paragraphType,
                    it.title,
                    it.resType
                )
            }, { data ->
                val intent = Intent(getContextOrThrow(), TVDetailsActivity::class.java)
                intent.putExtra("id", data.id)
                startActivity(intent)
            }, { data, targetView ->
                mActivity.handleNewTitles(
                    data,
                    targetView
                )
            })
    }

    var keyword: String? = null
    /**
     * Next page number to request; search sets it to 1 and each page with rows, or any later page,
     * moves it up by one.
     */
    var current = 1

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is SearchActivity) {
            mActivity = activity
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        smartRefreshLayout?.setEnableRefresh(false)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(getContextOrThrow())
            adapter = this@SearchMoreFragment.adapter
        }
    }

    override fun lazyLoad() {
        // A tab already searched by SearchActivity (a later keyword) keeps that search's results.
        if (keyword == null) search(arguments?.getString("keyword"))
    }

    override fun showResults(datas: List<Any>) {
        // Page 1 replaces the list. An empty first page shows the empty state and turns off
        // load-more, leaving current at 1; a page 1 with rows shows the list again.
        if (current == 1) {
            dataList.clear()
            if (datas.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true, false)
                return
            }
            showContent()
        }
        // For example, after the first page arrives, current is 2, so onLoadMore asks for page 2.
        current++
        datas.forEach { if (it is DataSearchBeen) it.added = it.id in mActivity.addedIds }
        dataList.addAll(datas)
        adapter.notifyDataSetChanged()
        // A full page (150 rows for head types 7 and 8, 20 otherwise) keeps load-more on; a
        // shorter page, such as 12 rows, ends it.
        if (headType == 7 || headType == 8) {
            smartRefreshLayout?.finishLoad(
                true,
                datas.size == 150
            )
        } else {
            smartRefreshLayout?.finishLoad(
                true,
                datas.size == 20
            )
        }
    }

    fun search(keyword: String?) {
        // Reset before the request, so showResults treats the reply as page 1 and clears old rows.
        current = 1
        this.keyword = keyword
        mPresenter.search(keyword, headType, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Reuses the stored keyword and the current that showResults has already advanced.
        mPresenter.search(keyword, headType, current)
    }

    override fun onRetry() {
    }
}
