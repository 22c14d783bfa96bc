/*
 * Shows labels as single-choice chips: each row mirrors its bean's isSelect flag. Tapping an
 * unselected chip clears every flag through SelectHelper, marks that bean and rebinds all rows.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.widget.TextView
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

class TVLableAdapter(
    mContext: Context,
    dataList: MutableList<MultipleTypeBeen>,
    private val onLableItemClick: (MultipleTypeBeen) -> Unit
) : CommonAdapter<MultipleTypeBeen>(mContext, dataList) {
    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        val tvContent = holder.getView<TextView>(R.id.tvContent).apply {
            text = been.name
            isSelected = been.isSelect
        }
        // The selected bean is reported whenever it is bound, so a tap notifies through the rebind
        // that follows it, and scrolling the row back into view reports it again.
        if (been.isSelect) onLableItemClick(been)
        tvContent.setOnClickListener {
            // Tapping the chip that is already selected does nothing.
            if (!it.isSelected) {
                SelectHelper.setAllSelect(dataList, false)
                been.isSelect = true
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_tv_lable
}
