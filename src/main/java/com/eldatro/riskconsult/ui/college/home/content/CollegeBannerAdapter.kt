/*
 * Binds each college to a row showing its icon and name, and reports a tap on the row with that
 * college, leaving navigation to the caller.
 */
package com.eldatro.riskconsult.ui.college.home.content

import android.content.Context
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.CollegeBeen

/** 学院首页横向学院条 */
class CollegeBannerAdapter(context: Context, dataList: List<CollegeBeen>, private val onItemClick: (CollegeBeen) -> Unit) :
    CommonAdapter<CollegeBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.college_banner_item

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.getView<ImageView>(R.id.ivCover).loadImage(been.icon)
        holder.setText(R.id.tvTitle, been.name)
        // Set again on each bind, so a recycled row reports the college it now shows.
        holder.itemView.setOnClickListener { onItemClick(been) }
    }
}
