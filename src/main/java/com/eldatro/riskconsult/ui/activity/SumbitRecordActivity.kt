/*
 * Shows the user's submitted records in a refreshable, paged list. The activity holds the page
 * counter and the list. Its inner presenter reads that counter and hands each result to
 * showRecords or showStatus, always asking for 20 items per page. Refresh and retry set the
 * counter to 1 before loading, load-more advances it first, and showRecords clears the old rows
 * only when the counter is 1.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.RecordBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_sumbit_record.*

/**
 * 我的提交记录：分页列表，显示审核状态
 */
class SumbitRecordActivity : BaseMVPActivity<SumbitRecordActivity.RecordPresenter>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SumbitRecordActivity::class.java))
        }
    }

    class RecordModel : BaseModelImpl<Api>(), BaseContract.BaseModel {
        override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }
    }

    // Declared inner so the failure handler can read and roll back the activity's current field.
    inner class RecordPresenter : BasePresenterImpl<SumbitRecordActivity, RecordModel>(this) {
        override val model by lazy { RecordModel() }

        fun loadRecords(page: Int) = model.subscribe(object : CommonObserver<BaseListBeen<RecordBeen>>() {
            override fun onSuccess(t: BaseListBeen<RecordBeen>) = showRecords(t.records)
            override fun onFailure(msg: String?) {
                // Rolls the counter back only if it still points at the failed page, so the next
                // load-more retries that page. Example: page 3 fails while current is 3, current
                // becomes 2, and the next ++current asks for 3 again. If a refresh has already set
                // current to 1, it is left alone.
                if (page > 1 && page == current) current = page - 1
                showStatus()
            }
        }, model.api.getMySubmittedRecords(page, 20))
    }

    private val mPresenter by lazy { RecordPresenter() }
    private val dataList = ArrayList<RecordBeen>()
    private var current = 1
    private val adapter = object : CommonAdapter<RecordBeen>(null, dataList) {
        override fun getItemViewType(position: Int) = R.layout.item_sumbit_record

        // createTime is formatted when it parses as a Long; otherwise the raw string is shown
        // unchanged.
        override fun bindData(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.setText(R.id.tvTitle, item.title).setText(R.id.tvStatus, item.statusName)
                .setText(R.id.tvTime, item.createTime.toLongOrNull()?.let { TimeUtils.formatTime(it) } ?: item.createTime)
        }
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_sumbit_record

    override fun getTitleText() = "提交记录"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadRecords(current)

    // Sets current to 1 and passes that same 1 as the page to load.
    override fun onRefresh(refreshLayout: RefreshLayout) = getPresenter().loadRecords(1.also { current = it })

    override fun onLoadMore(refreshLayout: RefreshLayout) = getPresenter().loadRecords(++current)

    fun showRecords(records: List<RecordBeen>) {
        if (current == 1) dataList.clear()
        dataList.addAll(records)
        adapter.notifyDataSetChanged()
        // A full page of 20 keeps load-more enabled; a shorter page, such as 13 items, marks the
        // last page.
        smartRefreshLayout?.finishLoad(true, records.size >= 20)
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    override fun onRetryClick() = getPresenter().loadRecords(1.also { current = it })
}
