/*
 * Binds a list of label strings into rows, putting each string into the row's mTextView. Every
 * position returns the same item layout as its view type.
 */
package com.eldatro.riskconsult.ui.consultation.home

import android.content.Context
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder

class ExpertLabelAdapter(
    context: Context,
    dataList: MutableList<String>)
    : CommonAdapter<String>(context, dataList) {
    override fun bindData(holder: ViewHolder, position: Int) {
        holder.setText(com.obrivex.ultrasound.R.id.mTextView, dataList[position])
    }

    override fun getItemViewType(position: Int): Int = com.eldatro.riskconsult.R.layout.item_consultation_expert_label

}
