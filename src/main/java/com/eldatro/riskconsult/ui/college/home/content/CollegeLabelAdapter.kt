/*
 * Shows each label string as one text row in list order; it sets no click listener on the rows.
 */
package com.eldatro.riskconsult.ui.college.home.content

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder

/** 学院标签 */
class CollegeLabelAdapter(context: Context, dataList: List<String>) : CommonAdapter<String>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.college_item_label

    override fun bindData(holder: ViewHolder, position: Int) {
        holder.setText(R.id.mTextView, dataList[position])
    }
}
