/*
 * A list adapter for single choice among TypePickerBeen items. Each row shows the item's value and
 * shows its isSelect flag as the view's selected state. A tap marks only that item selected,
 * redraws every row and reports the item to onItemClick. The selection is stored on the items
 * themselves, so it survives rebinding.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.content.Context
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class SectionAdapter(
    context: Context,
    dataList: List<TypePickerBeen>,
    private val onItemClick: (data: TypePickerBeen) -> Unit
) : CommonAdapter<TypePickerBeen>(context, dataList) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvContent).let {
            it.text = dataList[position].value
            it.isSelected = data.isSelect
        }
        holder.itemView.setOnClickListener {
            // Single selection: clear all, then select the clicked item
            if (dataList.isNotEmpty()) dataList.forEach { it.isSelect = false }
            data.isSelect = true
            // A full redraw is needed because the row that was selected before can be anywhere in
            // the list and must lose its highlight.
            notifyDataSetChanged()
            onItemClick(dataList[position])
        }
    }

    /**
     * Every position returns the same value, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_mechanism_major
    }
}
