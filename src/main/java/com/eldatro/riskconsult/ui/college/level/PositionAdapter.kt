/*
 * Shows the category path as tappable names. An entry with asClick false is drawn selected and
 * ignores taps. Any other entry reports itself and its index in the path, so the caller knows
 * which level was chosen.
 */
package com.eldatro.riskconsult.ui.college.level

import android.content.Context
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.PositionBeen

/** 分类路径，能点的一级点后回到该级 */
class PositionAdapter(context: Context, dataList: List<PositionBeen>, private val onItemClick: (PositionBeen, Int) -> Unit) :
    CommonAdapter<PositionBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.college_item_position

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.getView<TextView>(R.id.mTextView).apply {
            text = been.name
            isSelected = !been.asClick
            setOnClickListener { if (been.asClick) onItemClick(been, position) }
        }
    }
}
