/*
 * Binds each college entry to a row showing its icon, name, popularity text, extra info, a
 * join-status badge and a wrapping strip of labels in a nested list. The row and its label strip
 * both pass taps to the onItemClick callback given by the owner, so the owner decides what a tap
 * does.
 */
package com.eldatro.riskconsult.ui.college.collegelist

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ext.setOnClick
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen
import com.eldatro.riskconsult.ui.college.home.content.CollegeLabelAdapter

class CollegeAdapter(
        context: Context,
        dataList: List<CollegeHomeBeen.CollegeBeen>,
        val onItemClick: (CollegeHomeBeen.CollegeBeen) -> Unit
) : CommonAdapter<CollegeHomeBeen.CollegeBeen>(context, dataList) {
    /**
     * Every position returns the same layout resource, so all rows share a single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.college_item_all
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.apply {
            (getView(com.obrivex.ultrasound.R.id.ivHead) as ImageView).loadImage(been.icon)
            setText(R.id.tvCollegeName, been.name)
            setText(R.id.tvHot, been.hotStr())
            setText(R.id.tvInfo, been.attachInfo())
            val tvStatus = getView(com.obrivex.ultrasound.R.id.tvStatus) as TextView
            // Both branches set the selection and the text because rows are recycled; setting only
            // one case would leave a reused row showing the previous entry's join state.
            if (been.asJoin) {
                tvStatus.isSelected = true
                tvStatus.text = "已加入"
            } else {
                tvStatus.isSelected = false
                tvStatus.text = "立即加入"
            }
            val rcvLabel = getView(R.id.rcvLabel) as RecyclerView
            // Each bind creates a fresh Flexbox manager and label adapter, laying labels out left
            // to right and wrapping to a new line when a row fills.
            rcvLabel.layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            rcvLabel.adapter = CollegeLabelAdapter(context, been.labelList())

            // Taps on the label strip call the same callback as taps on the row, so hitting a
            // label acts like hitting the row.
            rcvLabel.setOnClick(View.OnClickListener {
                onItemClick(been)
            })

            itemView.setOnClickListener {
                onItemClick(been)
            }
        }
    }
}
