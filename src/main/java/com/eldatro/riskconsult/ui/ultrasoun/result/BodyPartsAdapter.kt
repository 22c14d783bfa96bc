/*
 * Binds a list of selectable body-part beans to text rows. Tapping a row flips the bean's isSelect
 * flag in place and calls the owner's no-argument callback.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.content.Context
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.BodyPartsBeen

class BodyPartsAdapter(
    context:Context,
    dataList:List<BodyPartsBeen>,
    val onItemClick:()->Unit
):CommonAdapter<BodyPartsBeen>(context,dataList){
    override fun getItemViewType(position: Int): Int {
        return R.layout.ai_item_body_part
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val bean = dataList[position]

        holder.getView<TextView>(R.id.mTextView).apply {
            text = bean.name
            isSelected = bean.isSelect
            setOnClickListener {
                // The flag lives on the bean, so rebinding keeps it. The view's selected state is
                // set directly, with no notify call.
                bean.isSelect = !bean.isSelect
                isSelected = bean.isSelect
                onItemClick()
            }
        }
    }
}
