/*
 * Shows the paged data-update log. An inner presenter requests pages of 20, and the activity keeps
 * the page number and the accumulated list: page 1 replaces the list and later pages append to it.
 * Refresh and retry both restart at page 1.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.DataUpdateAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.DataUpdateBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_msg.*

/**
 * 资料更新：资源更新日志分页列表，点击打开资料
 */
class DataUpdateActivity : BaseMVPActivity<DataUpdateActivity.UpdatePresenter>() {

    class UpdateModel : BaseModelImpl<Api>(), BaseContract.BaseModel {
        override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }
    }

    // Inner so that it can read and write current and call showLogs on the enclosing activity.
    inner class UpdatePresenter : BasePresenterImpl<DataUpdateActivity, UpdateModel>(this) {
        override val model by lazy { UpdateModel() }

        fun loadLogs(page: Int) = model.subscribe(object : CommonObserver<BaseListBeen<DataUpdateBeen>>() {
            override fun onSuccess(t: BaseListBeen<DataUpdateBeen>) = showLogs(t.records)
            override fun onFailure(msg: String?) {
                // Rolls back the page counter only when the failed page is the latest one
                // requested: if page 3 fails while current is 3, current becomes 2, so the next
                // load-more asks for page 3 again.
                if (page > 1 && page == current) current = page - 1
                showStatus()
            }
        }, model.api.getDataUpdateLogs(page, 20))
    }

    private val mPresenter by lazy { UpdatePresenter() }
    private val dataList = ArrayList<DataUpdateBeen>()
    private var current = 1
    private val adapter by lazy { DataUpdateAdapter(this, dataList) }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_my_msg

    override fun getTitleText() = "资料更新"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) = mPresenter.loadLogs(current)

    // Sets current to 1 before loading, so showLogs clears the old list.
    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.loadLogs(1.also { current = it })

    // Increments current first, so it already holds the new page when that page's result or
    // failure arrives.
    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadLogs(++current)

    private fun showLogs(list: List<DataUpdateBeen>) {
        if (current == 1) dataList.clear()
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // More pages are assumed only when this page came back full, with 20 or more records.
        smartRefreshLayout?.finishLoad(true, list.size >= 20)
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    override fun onRetryClick() = mPresenter.loadLogs(1.also { current = it })

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, DataUpdateActivity::class.java))
    }
}
