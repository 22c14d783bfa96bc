/*
 * Shows a paged list of expert release items for one user id, with each page loaded through the
 * presenter. The fragment keeps the next page number to request in current. Refresh resets it to
 * 1, while load-more and the first lazy load send it as it stands. Each page that reaches
 * showReleaseList sets it to that page's number plus one. Page 1 replaces the rows and later pages
 * append. The adapter shares dataList, so the list is changed in place and never reassigned.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.release

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.ExpertReleaseAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen
import kotlinx.android.synthetic.main.fragment_expert_release_list.*
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty

class ReleaseListFragment : BaseMVPFragment<ReleaseListPresenterImpl>(),
    ReleaseListContract.View {
    override fun getPresenter(): ReleaseListPresenterImpl = _Presenter.value
    private val _Presenter = lazy { ReleaseListPresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.fragment_expert_release_list

    companion object {
        /**
         * Stores userId, even when null, under the "userId" key that the lazy userId property
         * reads back.
         */
        fun newInstance(userId: String?): Fragment {
            val fragment = ReleaseListFragment()
            val bundle = Bundle().apply {
                putString("userId", userId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Next 1-based page to request, starting at 1.
     */
    private var current: Int = 1
    private val userId: String? by lazy { arguments?.getString("userId") }

    private val dataList: MutableList<ExpertReleaseBeen> by lazy { mutableListOf<ExpertReleaseBeen>() }
    /**
     * The adapter keeps this same dataList instance, so showReleaseList edits it in place and then
     * notifies.
     */
    private val adapter: ExpertReleaseAdapter by lazy { ExpertReleaseAdapter(getContextOrThrow(), dataList) }

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
    }

    override fun onRetry() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        getPresenter().requestList(userId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getPresenter().requestList(userId, current)
    }

    /**
     * On the first visible load current is still 1, unless a page has already arrived.
     */
    override fun lazyLoad() {
        getPresenter().requestList(userId, current)
    }

    override fun showReleaseList(result: BaseListBeen<ExpertReleaseBeen>) {
        // Example: a response with current 1 clears old rows and sets current to 2, and a later
        // response with current 2 appends and sets current to 3.
        if (result.current == 1) dataList.clear()
        current = result.current + 1
        dataList.addAll(result.records)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) {
            showEmpty()
        } else resetStatus()
        // Ends the refresh or load, passing result.hasMore() as the second flag.
        smartRefreshLayout?.finishLoad(true, result.hasMore())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
