/*
 * Shows a user's paged list of posts in a refreshable list. The first lazy load, pull-to-refresh
 * and load-more all ask the presenter for page current. showDynamics then clears the list on page
 * 1 or appends to it otherwise, and moves current to the next page. dataList is shared with the
 * adapter, so it is changed in place and the adapter is notified. newInstance stores userId and
 * asMyself in the arguments, which are read lazily.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic

import android.content.res.Resources
import android.os.Bundle
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.DynamicAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.decoration.SimpleDividerItemDecoration
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.ui.activity.DynamicDetailsActivity
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import kotlinx.android.synthetic.main.ultrasound_fragment_expert_dynamic.*

class DynamicFragment : BaseMVPFragment<DynamicPresenterImpl>(), DynamicContract.View {

    // The presenter is created with the fragment itself as its view when the fragment is
    // constructed.
    private val presenter = DynamicPresenterImpl(this); override fun getPresenter() = presenter
    override fun getLayoutId(): Int = R.layout.ultrasound_fragment_expert_dynamic
    // Falls back to false when no arguments were set.
    private val asMyself by lazy { arguments?.getBoolean("asMyself") ?: false }
    private val userId by lazy { arguments?.getString("userId") }

    // Holds the next page number to request. It starts at 1, is reset by refresh and is advanced
    // by showDynamics.
    private var current = 1

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
        // Converts 15dp to pixels with the system display metrics for the divider. For example,
        // 15dp at density 2.0 gives 30px.
        mRecyclerView.addItemDecoration(SimpleDividerItemDecoration(mContext,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()))
    }

    override fun showDynamics(been: BaseListBeen<DynamicBeen>) {
        if(been.current == 1) dataList.clear()
        // The next page comes from the server's reported page, not a local count. For example, a
        // response with current 3 makes the next load-more request page 4.
        current = been.current + 1
        dataList.addAll(been.records)
        adapter.notifyDataSetChanged()

        // empty list: show the fragment's empty state
        if(dataList.isEmpty()){
            showEmpty()
        } else resetStatus()

        // finish the refresh layout, telling it whether more pages exist
        smartRefreshLayout?.finishLoad(true, been.hasMore())
    }

    override fun lazyLoad() {
        presenter.loadDynamics(userId, current)
    }

    private val checkPictureDialog by lazy { CheckBigPictureDialog() }
    private val adapter by lazy {
        // Tapping an item opens its details and passes along the talk id, its list position and
        // asMyself. Tapping a picture shows that list in a big-picture dialog, starting at the
        // tapped index.
        DynamicAdapter(mContext, dataList, { dataBean, position ->
            DynamicDetailsActivity.start(mContext, dataBean.talkId, position, asMyself)
        }, { list, position ->
            checkPictureDialog.showWithList(childFragmentManager, list, position)
        })
    }

    private val dataList by lazy { mutableListOf<DynamicBeen>() }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Going back to 1 makes the next showDynamics clear the old items before adding the first
        // page.
        current = 1
        presenter.loadDynamics(userId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Requests whatever page showDynamics last set, so a failed load-more retries the same
        // page.
        presenter.loadDynamics(userId, current)
    }

    override fun onRetry() {}

    companion object {

        fun newInstance(userId: String?, asMyself: Boolean) : Fragment {
            val fragment = DynamicFragment()
            fragment.arguments = Bundle().apply {
                putString("userId", userId)
                putBoolean("asMyself", asMyself)
            }
            return fragment
        }
    }

}
