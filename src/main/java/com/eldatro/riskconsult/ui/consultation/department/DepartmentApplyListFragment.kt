/*
 * Shows one paged list of applications for the status passed in at creation, loads pages through
 * the presenter and renders them with DepartmentApplyAdapter. An accept or refuse tap records the
 * row position and asks the presenter to handle the application. On success, onDeleteResult
 * removes that row and posts an RxBus event. Fragments whose status is not 0 answer that event by
 * reloading from page 1, so other tabs show the handled item.
 */
package com.eldatro.riskconsult.ui.consultation.department

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.ui.consultation.details.DetailsActivity
import com.eldatro.riskconsult.ui.consultation.entity.DepartmentApplyBeen
import kotlinx.android.synthetic.main.fragment_department_apply.*
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty

class DepartmentApplyListFragment : BaseMVPFragment<DepartmentApplyListPresenterImpl>(),DepartmentApplyListContract.View {

    companion object{
        fun newInstance(status: Int) = DepartmentApplyListFragment().apply {
            arguments = Bundle().apply { putInt("position",status) }
        }
    }

    private val mPresenter by lazy { DepartmentApplyListPresenterImpl(this) }

    private val status by lazy { arguments?.getInt("position", 0) ?: 0 }

    /**
     * Next page number to request; it is reset to 1 on refresh and set from the server's page in
     * onListLoaded.
     */
    private var current = 1

    private val dataList by lazy { mutableListOf<DepartmentApplyBeen>() }

    /**
     * Position of the row whose accept or refuse request is pending; onDeleteResult removes this
     * index.
     */
    private var currentPosition = 0

    private val adapter by lazy {
        DepartmentApplyAdapter(
            requireContext(),
            dataList,
            {
                DetailsActivity.start(
                    requireContext(),it.id,9999
                ) //办理
            },
            { data, position ->
                currentPosition = position
                mPresenter.handleApply(1,data.id) //1同意
            },
            { data, position ->
                currentPosition = position
                mPresenter.handleApply(2,data.id) //2拒绝
            }
        )
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.fragment_department_apply

    override fun onRetry() {

    }

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        mPresenter.getApplyList(status,current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Load more reuses current, which onListLoaded has already moved past the last page
        // received.
        mPresenter.getApplyList(status,current)
    }

    override fun lazyLoad() {
        mPresenter.getApplyList(status,current)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onListLoaded(result: BaseListBeen<DepartmentApplyBeen>) {
        with(result){
            // Inside with, current is the result's own page number, not the field. A result for
            // page 1 clears the old rows, and the field then becomes that page plus one, so page 1
            // leads to a request for page 2.
            if (current == 1) dataList.clear()
            this@DepartmentApplyListFragment.current = this.current+1
            dataList.addAll(records)
            adapter.notifyDataSetChanged()
            if (dataList.isEmpty()) showEmpty() else showContent()
            smartRefreshLayout?.finishLoad(true, hasMore())
        }
    }

    override fun onDeleteResult(isDelete: Boolean) {
        if (isDelete){
            dataList.removeAt(currentPosition)
            adapter.notifyDataSetChanged()
            if (dataList.isEmpty()) showEmpty() else showContent()
            RxBus.getInstance().post(MsgEvent(16753010))
        }
    }

    //其他状态页重新读出办理过的申请
    override fun onMsgEvent(msgEvent: MsgEvent) {
        if (msgEvent.event == 16753010 && status != 0) { current = 1; mPresenter.getApplyList(status, current) }
    }
}
