/*
 * Lists expert releases by title only, with one layout for every row and no click handling.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen

/** 专家发布的内容 */
class ExpertReleaseAdapter(context: Context, dataList: MutableList<ExpertReleaseBeen>) : CommonAdapter<ExpertReleaseBeen>(context, dataList) {
    /**
     * The layout id doubles as the single view type, so any holder can be reused for any row.
     */
    override fun getItemViewType(position: Int) = R.layout.item_expert_release

    override fun bindData(holder: ViewHolder, position: Int) {
        // The title is passed to setText as is, including when it is null.
        holder.setText(R.id.tvTitle, dataList[position].title)
    }
}
