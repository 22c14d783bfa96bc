/*
 * Binds SpecialExpertBeen rows to doctor card views laid out three per row, forcing each card to a
 * width computed once from the screen and reporting taps through onItemClick.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.SpecialExpertBeen
import com.eldatro.riskconsult.widget.QAHomeDoctorCardView

class ExpertAdapter(
    context: Context,
    dataList: MutableList<SpecialExpertBeen>,
    private val onItemClick: (SpecialExpertBeen) -> Unit
) :
    CommonAdapter<SpecialExpertBeen>(context, dataList) {

    /**
     * Three cards per row, with four 10dp gaps
     */
    private val itemWidth:Int =
        (context.resources.displayMetrics.widthPixels -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt() * 4) / 3

    /**
     * Returns the layout id itself as the view type, so every row shares one type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.ultrasound_item_qa_expert
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val mEntity = dataList[position]
        // Width is reapplied on every bind because holders are reused; with a 1080px screen and
        // 10dp = 30px, itemWidth is (1080 - 120) / 3 = 320px, the dp value truncated before the
        // multiply and the division floored.
        holder.getView<QAHomeDoctorCardView>(R.id.mQAHomeDoctorCardView).also { mQAHomeDoctorCardView ->
            mQAHomeDoctorCardView.layoutParams = mQAHomeDoctorCardView.layoutParams.also { it.width = itemWidth }
            mQAHomeDoctorCardView.bindData(mEntity, position)
            mQAHomeDoctorCardView.setOnClickListener {
                onItemClick.invoke(mEntity)
            }
        }
    }
}
