/*
 * Binds each AICaseBeen in the shared list to the ai_item_finish row and mirrors its isSelect flag
 * onto the row container's selected state. A tap clears the flags through SelectHelper, marks the
 * tapped item, redraws the list so the old highlight goes away, and only then hands the item to
 * the caller's onItemClick.
 */
package com.eldatro.riskconsult.ui.ultrasoun.finish

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen

class FinishAdapter(
    context: Context,
    dataList: MutableList<AICaseBeen>,
    private val onItemClick: ((AICaseBeen)->Unit)
):CommonAdapter<AICaseBeen>(context,dataList){
    /**
     * Every position reports the same layout resource, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.ai_item_finish
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.getView<ConstraintLayout>(R.id.mConstraintLayout).isSelected = item.isSelect
        holder.setText(R.id.tvContent1, item.id)
        holder.setText(R.id.tvContent3, item.class4)
        holder.setText(R.id.tvContent4, item.type)
        holder.setText(R.id.tvContent5, item.time)
        holder.setText(R.id.tvContent6, item.auto_std_type)
        // Each item must carry a non-null auto_score, because a null one throws when its row is
        // bound.
        holder.setText(R.id.tvScore, item.auto_score!!)
        // The same auto_std_type value fills both the content column and the label.
        holder.setText(R.id.tvLabel, item.auto_std_type)
        holder.itemView.setOnClickListener {
            // Single selection: clear all, then mark the clicked item
            SelectHelper.setAllSelect(dataList,false)
            item.isSelect = true
            // The whole list is refreshed because the previously selected row, wherever it is,
            // must also be rebound to lose its highlight.
            notifyDataSetChanged()
            onItemClick(item)
        }
    }
}
