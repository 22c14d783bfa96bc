/*
 * Shows each category's name and reports a tap with that category. The listener reads dataList at
 * tap time at the bound position, so the rows must be rebound whenever the list changes, as
 * notifyDataSetChanged in the activity does.
 */
package com.eldatro.riskconsult.ui.college.level

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.LevelBeen

/** 一级分类列表 */
class LevelAdapter(context: Context, dataList: List<LevelBeen>, private val onItemClick: (LevelBeen) -> Unit) :
    CommonAdapter<LevelBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.college_item_level

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.setText(R.id.mTextView, dataList[position].name)
        holder.itemView.setOnClickListener { onItemClick(dataList[position]) }
    }
}
