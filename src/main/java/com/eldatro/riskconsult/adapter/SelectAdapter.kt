/*
 * Single-choice list over label beans. Each row shows the bean's name, with its selected state
 * taken from isSelect. A tap marks only that bean as selected, rebinds all rows, then calls
 * onItemClick. Subclasses fix the element type, and ExpertHospitalAdapter and
 * MechanismMajorAdapter pass an empty callback, so a tap there only moves the selection.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen
import com.eldatro.riskconsult.entity.commont.CityBeen
import com.eldatro.riskconsult.entity.commont.ExperHospitalBeen
import com.eldatro.riskconsult.entity.commont.MajorBeen
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.entity.commont.ProvinceBeen

/**
 * 单选列表：点击选中该条（其余取消）再回调 onItemClick
 */
open class SelectAdapter<T : LableBaseSelectBeen>(context: Context, dataList: List<T>, private val onItemClick: (T) -> Unit) :
    CommonAdapter<T>(context, dataList) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.setText(R.id.tvContent, item.name).getView<android.view.View>(R.id.tvContent).isSelected = item.isSelect
        holder.itemView.setOnClickListener {
            // Compares by identity, so exactly one bean ends up selected; tapping row 2 of 3
            // leaves only row 2 with isSelect true, even if other beans are equal to it.
            dataList.forEach { it.isSelect = it === item }
            // Rebinding happens before the callback, so the highlight is already updated when
            // onItemClick runs.
            notifyDataSetChanged()
            onItemClick(item)
        }
    }

    /**
     * All rows share item_mechanism_major, which must contain the tvContent view used above.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_mechanism_major
}

class ProvinceAdapter(context: Context, dataList: List<ProvinceBeen>, onItemClick: (ProvinceBeen) -> Unit) :
    SelectAdapter<ProvinceBeen>(context, dataList, onItemClick)

class CityAdapter(context: Context, dataList: List<CityBeen>, onItemClick: (CityBeen) -> Unit) :
    SelectAdapter<CityBeen>(context, dataList, onItemClick)

class ExpertHospitalAdapter(context: Context, dataList: List<ExperHospitalBeen>) :
    SelectAdapter<ExperHospitalBeen>(context, dataList, {})

class MechanismMajorAdapter(context: Context, dataList: List<MajorBeen>) :
    SelectAdapter<MajorBeen>(context, dataList, {})

class FDADrugAdapter(context: Context, dataList: List<MultipleTypeBeen>, onItemClick: (MultipleTypeBeen) -> Unit) :
    SelectAdapter<MultipleTypeBeen>(context, dataList, onItemClick)
