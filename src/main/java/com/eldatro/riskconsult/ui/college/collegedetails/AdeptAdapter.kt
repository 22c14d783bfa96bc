/*
 * Shows each string of the given list as one row built from the college_item_expert_adept layout,
 * placing the string in the row's mTextView.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import android.content.Context

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder

class AdeptAdapter(context: Context, dataList: MutableList<String>) : CommonAdapter<String>(context, dataList){
    override fun bindData(holder: ViewHolder, position: Int) {
        holder.setText(com.obrivex.ultrasound.R.id.mTextView ,dataList[position])
    }

    /**
     * Every position returns the same view type, which is that layout's resource id.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.college_item_expert_adept
    }
}
