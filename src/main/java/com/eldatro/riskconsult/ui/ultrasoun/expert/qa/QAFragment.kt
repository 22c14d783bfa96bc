/*
 * Shows a paged list of expert Q&A entries for the user id passed in the fragment arguments. Loads
 * go through QAPresenterImpl, which fetches with QAModelImpl and calls back showQAList. The
 * fragment keeps the next page number in current and the collected rows in dataList, which the
 * adapter is given. A refresh goes back to page 1, and a page-1 result replaces the list.
 * Load-more and the first lazy load request the page that current holds, and their rows are added
 * to the end.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.qa

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.ExpertQAAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.decoration.SimpleDividerItemDecoration
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import kotlinx.android.synthetic.main.ultrasound_fragment_expert_qa.*
import com.eldatro.riskconsult.ext.finishLoad

class QAFragment : BaseMVPFragment<QAPresenterImpl>(), QAContract.View {

    override fun onRetry() {}

    companion object {
        /**
         * The user id may be null; it is stored under the "userId" key, which is where userId
         * reads it back lazily.
         */
        fun newInstance(userId : String?) : Fragment{
            val fragment = QAFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mPresenter by lazy { QAPresenterImpl(this) }

    override fun getPresenter(): QAPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.ultrasound_fragment_expert_qa

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
        // The divider height is 15dp converted to pixels with the system display density, so a
        // density of 2.0 gives 30 pixels.
        mRecyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                getContextOrThrow(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt())
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Going back to page 1 makes showQAList clear the old rows when the reply arrives.
        current = 1
        getPresenter().loadQAList(userId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // current already points one past the last page received, so this fetches the next page.
        getPresenter().loadQAList(userId, current)
    }

    override fun showQAList(result: BaseListBeen<ExpertQABeen>) {
        if (result.current == 1)
            dataList.clear()
        // Next request asks for the page after the one just received
        current = result.current + 1
        dataList.addAll(result.records)
        adapter.notifyDataSetChanged()
        if (dataList.isNullOrEmpty())
            showStatus()
        else resetStatus()
        // finishLoad gets a success flag and whether the result reports further pages.
        smartRefreshLayout?.finishLoad(true, result.hasMore())

    }

    override fun lazyLoad() {
        getPresenter().loadQAList(userId, current)
    }

    private val userId by lazy { arguments?.getString("userId") }

    /**
     * The page to request next: it starts at 1 and is set to one past each page received, so after
     * page 3 arrives it holds 4.
     */
    private var current = 1
    private val dataList by lazy {
        mutableListOf<ExpertQABeen>()
    }

    private val adapter by lazy {
        ExpertQAAdapter(getContextOrThrow(), dataList) { imgList, p ->

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
