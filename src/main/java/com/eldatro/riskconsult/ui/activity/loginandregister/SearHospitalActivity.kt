/*
 * Lets the user search hospitals by name and hands the result back over RxBus instead of an
 * activity result. The presenter runs the search and calls showHospitalList. Picking a row, or
 * choosing manual input, posts the matching event and closes the page.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.HospitalBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.mvp.contract.SearHospitalContract
import com.eldatro.riskconsult.mvp.presenter.SearHospitalPresenterImpl
import kotlinx.android.synthetic.main.activity_sear_hospital.*

/**
 * 搜索医院：选中的医院经 RxBus（16752898，"dataBeen"）交给注册页；手动输入时发 16752897
 */
class SearHospitalActivity : BaseMVPActivity<SearHospitalPresenterImpl>(), SearHospitalContract.View {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, SearHospitalActivity::class.java))
        }
    }

    private val mPresenter by lazy { SearHospitalPresenterImpl(this) }
    private val dataList = ArrayList<HospitalBeen>()

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_sear_hospital

    override fun getTitleText() = "选择医院"

    override fun onRetryClick() {}

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = object : CommonAdapter<HospitalBeen>(this, dataList) {
            override fun getItemViewType(position: Int) = R.layout.item_sear_hospital
            override fun bindData(holder: ViewHolder, position: Int) {
                holder.setText(R.id.tvName, dataList[position].name)
                // The listener is set again on every bind, so a recycled row always posts the
                // hospital at its current position.
                holder.itemView.setOnClickListener {
                    RxBus.getInstance().post(MsgEvent(16752898).apply { put("dataBeen", dataList[position]) })
                    finish()
                }
            }
        }
        tvSearch.setOnClickListener { mPresenter.searchHospital(edtSearch.text.toString().trim()) }
        // Any editor action, such as the keyboard's search key, runs the same search as the
        // button; performClick's result tells the editor whether the action was handled.
        edtSearch.setOnEditorActionListener { _, _, _ -> tvSearch.performClick() }
        tvInput.setOnClickListener {
            RxBus.getInstance().post(MsgEvent(16752897))
            finish()
        }
    }

    override fun showHospitalList(data: List<HospitalBeen>) {
        // Each search replaces the list instead of appending to it; an empty result clears the old
        // rows and shows a toast.
        dataList.clear()
        dataList.addAll(data)
        mRecyclerView.adapter?.notifyDataSetChanged()
        if (data.isEmpty()) showToast("没有找到该医院")
    }
}
