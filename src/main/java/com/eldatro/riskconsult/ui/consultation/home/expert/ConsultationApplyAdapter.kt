/*
 * Binds each received application to a row showing its title, applicant and a formatted
 * start-to-end time range. Agree, refuse and row taps go back to the caller's lambdas along with
 * the item and its position.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import android.content.Context
import android.view.View
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen

//专家收到的会诊申请：同意 / 拒绝 只在待处理(status 0)时显示
class ConsultationApplyAdapter(
    context: Context, dataList: MutableList<ConsultationMsgBeen>,
    private val onAgree: (ConsultationMsgBeen, Int) -> Unit,
    private val onRefuse: (ConsultationMsgBeen, Int) -> Unit,
    private val onOpen: (ConsultationMsgBeen, Int) -> Unit
) : CommonAdapter<ConsultationMsgBeen>(context, dataList) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvApplicant, been.applyName)
            .setText(R.id.tvTime, "${TimeUtils.formatTime(been.applyStartTime)} ~ ${TimeUtils.formatTime(been.applyEndTime)}")
        // Visibility is set on every bind, in both cases, because a recycled row would otherwise
        // keep the buttons of an earlier item.
        val pending = if (been.status == 0) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tvAgree).apply { visibility = pending; setOnClickListener { onAgree(been, position) } }
        holder.getView<View>(R.id.tvRefuse).apply { visibility = pending; setOnClickListener { onRefuse(been, position) } }
        holder.itemView.setOnClickListener { onOpen(been, position) }
    }

    /**
     * All rows share one layout, and that layout id serves as the view type.
     */
    override fun getItemViewType(position: Int) = R.layout.consultation_item_apply
}
