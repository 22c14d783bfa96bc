/*
 * Binds each DepartmentApplyBeen to a row and forwards taps to the owner's lambdas. A tap on the
 * row passes the item, while the accept and refuse buttons also pass the bound position so the
 * owner can remove that row later.
 */
package com.eldatro.riskconsult.ui.consultation.department

import android.content.Context
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.consultation.entity.DepartmentApplyBeen

class DepartmentApplyAdapter(context: Context, dataList: MutableList<DepartmentApplyBeen>,
                             private val onItemClick: (DepartmentApplyBeen) -> Unit,
                             private val onSure: (DepartmentApplyBeen,position: Int) -> Unit,
                             private val onRefuse: (DepartmentApplyBeen, position: Int) -> Unit)
    : CommonAdapter<DepartmentApplyBeen>(context, dataList) {

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        with(holder){
            setText(R.id.tvTitle ,been.title)
            setText(R.id.tvApplicant,been.applyName)
            setText(R.id.tvExpert,been.expertNick)
            setText(R.id.tvTime,been.time)
            getView<TextView>(R.id.tvScore).setText(been.coinStr)

            val sure = getView<TextView>(R.id.tvSure)
            val refuse = getView<TextView>(R.id.tvRefuse)

            // Only items with searchStatus 0 show the two action buttons; any other value hides
            // both, and GONE frees their space.
            if (been.searchStatus == 0){
                sure.visibility = View.VISIBLE
                refuse.visibility = View.VISIBLE
            }else{
                sure.visibility = View.GONE
                refuse.visibility = View.GONE
            }

            // Listeners are set again on every bind, so a recycled view reports the item and
            // position it currently shows.
            sure.setOnClickListener {
                onSure.invoke(been,position)
            }
            refuse.setOnClickListener {
                onRefuse.invoke(been,position)
            }
            itemView.setOnClickListener {
                onItemClick.invoke(been)
            }
        }
    }

    /**
     * The layout id doubles as the view type, so all rows share one type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_department_apply
}
