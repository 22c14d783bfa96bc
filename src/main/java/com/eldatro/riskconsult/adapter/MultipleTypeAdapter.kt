/*
 * Lists categories by name with one shared layout and reports a tap to onItemClick as the bound
 * position plus the bean; no selection state is kept.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

/**
 * 分类选择：点击回调位置和分类
 */
class MultipleTypeAdapter(context: Context, dataList: List<MultipleTypeBeen>, private val onItemClick: (Int, MultipleTypeBeen) -> Unit) :
    CommonAdapter<MultipleTypeBeen>(context, dataList) {
    override fun getItemViewType(position: Int): Int = R.layout.item_multiple_type

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.setText(R.id.tvName, been.name)
        // Argument order is position first, then bean, the reverse of MultipleAdaptesr's callback.
        holder.itemView.setOnClickListener { onItemClick(position, been) }
    }
}
