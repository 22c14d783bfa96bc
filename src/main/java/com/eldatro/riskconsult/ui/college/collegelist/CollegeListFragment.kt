/*
 * Shows a paged, pull-to-refresh list of colleges and reacts to taps on them. initView sets up the
 * list and asks the presenter for page 1. showList receives each page and moves current on to the
 * next page number, which load-more then requests. Tapping an open college starts its details
 * screen for a result and remembers the entry so onActivityResult can update its join flag, while
 * tapping a closed one shows a hint dialog.
 */
package com.eldatro.riskconsult.ui.college.collegelist

import android.content.Intent
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.ui.college.collegedetails.CollegeDetailsActivity
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog

import kotlinx.android.synthetic.main.college_fragment_college_list.*

class CollegeListFragment :
        BaseMVPFragment<CollegeListPresenterImpl>(),
        CollegeListContract.View {
    companion object {
        fun newInstance(): Fragment = CollegeListFragment()
    }

    private val presenter = CollegeListPresenterImpl(this); override fun getPresenter() = presenter

    override fun lazyLoad() {}

    override fun getLayoutId(): Int = R.layout.college_fragment_college_list

    override fun initView(v: View) {
        super.initView(v)
        mRecyclerView.layoutManager = LinearLayoutManager(getContextOrThrow())
        mRecyclerView.adapter = adapter
        presenter.loadList(current)
    }

    // Next page number to request: it starts at 1, refresh resets it to 1, and showList sets it to
    // the returned page plus one.
    var current = 1

    val dataList: MutableList<CollegeHomeBeen.CollegeBeen> by lazy { mutableListOf<CollegeHomeBeen.CollegeBeen>() }

    // Lazy, so it is first built in initView, once a context is available.
    val adapter: CollegeAdapter by lazy {
        CollegeAdapter(getContextOrThrow(), dataList) { been ->
            if (been.asOpen) {
                this@CollegeListFragment.college = been
                val intent = Intent(getContextOrThrow(), CollegeDetailsActivity::class.java)
                intent.putExtra("collegeId", been.id)
                startActivityForResult(intent, 9999)
            } else {
                HintDialog.Builder(getContextOrThrow(), R.layout.dialog_hint2)
                        .setTitle("学院还在建设中，敬请期待~")
                        .setPositiveButton("确定")
                        .show(childFragmentManager)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        presenter.loadList(current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadList(current)
    }

    override fun onRetry() {}

    override fun showList(been: BaseListBeen<CollegeHomeBeen.CollegeBeen>) {
        // A first page replaces the list and later pages append to it. For example, when page 2
        // arrives, current becomes 3 and page 2's records are added after page 1's.
        if (been.current == 1)
            dataList.clear()
        current = been.current + 1
        dataList.addAll(been.records)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) {
            showEmpty()
        } else {
            resetStatus()
        }
        // Ends the refresh or load-more indicator, passing the page's hasMore() result.
        smartRefreshLayout?.finishLoad(true, been.hasMore())
    }

    // Entry last opened for details; onActivityResult writes the returned join flag into it.
    var college: CollegeHomeBeen.CollegeBeen? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only when the request code matches the one used to start the details screen, the
        // result code is 9998, and result data is present.
        if (requestCode == 9999 && resultCode == 9998)
            if (data != null) {
                college?.asJoin = data.getBooleanExtra("asJoin", false)
                adapter.notifyDataSetChanged()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
