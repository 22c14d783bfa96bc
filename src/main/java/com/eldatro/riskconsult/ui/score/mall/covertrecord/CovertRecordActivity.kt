/*
 * Shows the paged list of redemption records, with the current page number as shared state.
 * Refresh asks for page 1, and load-more asks for current plus one. showRecords adopts the page
 * number the server returns and clears the list only for page 1 before appending. Tapping a record
 * opens the address editor for its order.
 */
package com.eldatro.riskconsult.ui.score.mall.covertrecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.CovertRecordBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.score.mall.address.EditAddressActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_covert_record.*

/**
 * 兑换记录，点击记录填写收货地址
 */
class CovertRecordActivity : BaseMVPActivity<CovertRecordPresenterImpl>(), CovertRecordContract.View {
    private val mPresenter by lazy { CovertRecordPresenterImpl(this) }
    private val dataList = ArrayList<CovertRecordBeen>()
    // Holds the last page number the server returned, not the one requested; it starts at 1 for
    // the first load.
    private var current = 1

    override fun getPresenter(): CovertRecordPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_covert_record

    override fun getTitleText(): CharSequence? = "兑换记录"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = object : CommonAdapter<CovertRecordBeen>(this, dataList) {
            override fun getItemViewType(position: Int): Int = R.layout.item_covert_record

            override fun bindData(holder: ViewHolder, position: Int) {
                val been = dataList[position]
                holder.setText(R.id.tvTitle, been.title).setText(R.id.tvScore, "-${been.coin}学分")
                    .setText(R.id.tvTime, been.createTime.toLongOrNull()?.let { TimeUtils.formatTime(it) })
                holder.itemView.setOnClickListener { EditAddressActivity.start(this@CovertRecordActivity, been.orderId) }
            }
        }
        mPresenter.loadRecords(current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.loadRecords(1)

    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadRecords(current + 1)

    override fun showRecords(been: BaseListBeen<CovertRecordBeen>) {
        current = been.current
        // For example, a reply with current 2 keeps page 1's records and appends page 2's, while a
        // reply with current 1 replaces everything.
        if (current == 1) dataList.clear()
        dataList.addAll(been.records)
        mRecyclerView.adapter?.notifyDataSetChanged()
        // The second argument reports whether the server has more pages, as decided by
        // BaseListBeen.hasMore.
        smartRefreshLayout?.finishLoad(true, been.hasMore())
        if (dataList.isEmpty()) mMultipleStatusView?.showEmpty() else mMultipleStatusView?.showContent()
    }

    override fun onRetryClick() = mPresenter.loadRecords(1)

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, CovertRecordActivity::class.java))
    }
}
