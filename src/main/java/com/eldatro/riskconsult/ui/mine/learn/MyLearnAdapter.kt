/*
 * Binds each live session to a single row layout showing its title and a status label, and
 * forwards row taps to the caller. Status 1 and 2 have fixed labels. Any other value shows the
 * enrolment state instead, so a session with asEnrol true reads as enrolled.
 */
package com.eldatro.riskconsult.ui.mine.learn

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen

/** 我学习过的直播，状态：0 未开始 1 直播中 2 回放 */
class MyLearnAdapter(context: Context, dataList: List<OnlineLiveBeen>, private val onItemClick: (OnlineLiveBeen) -> Unit) :
    CommonAdapter<OnlineLiveBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.item_my_learn

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvStatus, when (been.liveStatus) { 1 -> "直播中"; 2 -> "回放"; else -> if (been.asEnrol) "已报名" else "未开始" })
        holder.itemView.setOnClickListener { onItemClick(been) }
    }
}
