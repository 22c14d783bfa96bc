/*
 * Binds TypePickerBeen items to a single-choice list in which each row shows the value and is
 * marked selected when isSelect is true. A tap clears every flag, marks the tapped item, redraws
 * the whole list and passes the item to onItemClick.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.content.Context
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class CheckTypeAdapter(
    context: Context,
    dataList: MutableList<TypePickerBeen>,
    val onItemClick: (TypePickerBeen)->Unit
) : CommonAdapter<TypePickerBeen>(context, dataList) {

    /**
     * Every row returns the same layout id, so the list has only one view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_mechanism_major

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        val mTvSection = holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvContent)
        mTvSection.text = been.value
        mTvSection.isSelected = been.isSelect
        holder.itemView.setOnClickListener {
            // Keeps at most one item selected: with three items and the second selected, tapping
            // the third leaves only the third set to true.
            if (dataList.isNotEmpty()) dataList.forEach {
                it.isSelect = false
            }
            been.isSelect = true
            notifyDataSetChanged()
            // Uses the position captured when the row was bound.
            onItemClick(dataList[position])
        }
    }
}
