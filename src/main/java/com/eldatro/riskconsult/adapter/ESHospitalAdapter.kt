/*
 * Binds hospital entries to one fixed item layout, filling in rank, logo, name and address. Each
 * entry's adept list goes to a tag flow layout through its own tag adapter.
 */
package com.eldatro.riskconsult.adapter

import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MechanismBeen
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * @explain 依托单位Adapter
 **/
class ESHospitalAdapter protected constructor() : CommonAdapter<MechanismBeen>(null, null){

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        // A new tag adapter is built on every bind, so the tags always match the entry currently
        // shown.
        holder.getView<TagFlowLayout>(R.id.tfl1).adapter = ESHospitalTagAdapter(context,item.adeptList)
        holder.setText(R.id.tvRank,item.rank)
        holder.getView<ImageView>(R.id.ivCover).loadImage(item.logo)
        holder.setText(R.id.tvTitle,item.name)
        holder.setText(R.id.tvAddress,item.address)
    }

    /**
     * Every row uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_es_hospital
    }
}
