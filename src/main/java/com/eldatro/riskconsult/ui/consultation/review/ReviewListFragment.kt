/*
 * Shows up to 50 consultation records in a list. refreshData picks the expert or ordinary endpoint
 * from the asExpert argument and replaces dataList with the first page on the main thread. The
 * lazily built adapter binds each record and opens its details on tap. Subclasses inherit all of
 * this, and without arguments they use the ordinary endpoint.
 */
package com.eldatro.riskconsult.ui.consultation.review

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.base.fragment.BaseFragment
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.details.DetailsActivity
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationReviewBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//会诊记录：普通用户看自己的申请，专家看自己处理过的申请
open class ReviewListFragment : BaseFragment() {
    companion object {
        fun newInstance(asExpert: Boolean) = ReviewListFragment().apply { arguments = Bundle().apply { putBoolean("asExpert", asExpert) } }
    }

    /**
     * Indexed by record status 0, 1 or 2; any other status shows blank through getOrNull.
     */
    private val statusText = arrayOf("申请中", "已同意", "已拒绝")
    private val dataList = mutableListOf<ConsultationReviewBeen>()
    private val api by lazy { NetManager.getInstance().create(ConsultationApi::class.java) }
    /**
     * Built lazily because requireContext needs the fragment attached. It shares dataList, so
     * refreshData only has to refill that list and notify.
     */
    private val adapter by lazy {
        object : CommonAdapter<ConsultationReviewBeen>(requireContext(), dataList) {
            override fun bindData(holder: ViewHolder, position: Int) {
                val been = dataList[position]
                // Shows the applicant and the expert joined by an arrow. A diagTime of 0 or less
                // leaves the time blank.
                holder.setText(R.id.tvTitle, been.title).setText(R.id.tvApplicant, been.applyName + " → " + been.expertName)
                    .setText(R.id.tvTime, if (been.diagTime > 0) TimeUtils.formatTime(been.diagTime) else "")
                    .setText(R.id.tvStatus, statusText.getOrNull(been.status) ?: "")
                holder.itemView.setOnClickListener { DetailsActivity.start(requireContext(), been.id) }
            }

            override fun getItemViewType(position: Int) = R.layout.consultation_item_review
        }
    }

    override fun getLayoutId() = R.layout.consultation_fragment_list

    override fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun lazyLoad() = refreshData()

    @SuppressLint("CheckResult")
    fun refreshData() {
        // Missing arguments or a missing key default to false, which loads the ordinary user's
        // records.
        val asExpert = arguments?.getBoolean("asExpert") ?: false
        (if (asExpert) api.loadExpertReviewPage(1, 50) else api.loadReviewPage(1, 50))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Clearing first makes each refresh replace the list rather than append to it. A
                // null result or null records leaves the list empty.
                dataList.clear()
                it.result?.records?.let { r -> dataList.addAll(r) }
                adapter.notifyDataSetChanged()
            }) { e -> context?.let { c -> Toast.makeText(c, e.message ?: "加载失败", Toast.LENGTH_SHORT).show() } }
    }
}
