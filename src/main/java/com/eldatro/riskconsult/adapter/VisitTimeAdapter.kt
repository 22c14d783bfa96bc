/*
 * Binds each cell's text and marks today's cells as selected. Only cells flagged vistTime get
 * their bgColor; all others are cleared.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen

/** 出诊时间表格：表头、上午、下午三行各 8 格 */
class VisitTimeAdapter(context: Context, dataList: MutableList<VisitTimeBeen>) : CommonAdapter<VisitTimeBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.item_visit_time

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.getView<TextView>(R.id.tvVisit).apply {
            text = been.content
            isSelected = been.today
            // A colour of 0 is fully transparent, which also removes any colour left behind on a
            // recycled view.
            setBackgroundColor(if (been.vistTime) been.bgColor else 0)
        }
    }
}
