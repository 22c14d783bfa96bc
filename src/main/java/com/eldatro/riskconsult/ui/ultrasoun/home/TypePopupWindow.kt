/*
 * Builds a popup over the ai_popup_type layout with a CheckTypeAdapter. The selected field holds
 * the last tapped item. Confirm forwards that item to onItemClick and dismisses. Reset forwards a
 * new TypePickerBeen with id -1 and dismisses.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.DensityUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class TypePopupWindow(context: Context, dataList: MutableList<TypePickerBeen>,private val onItemClick: ((TypePickerBeen) -> Unit)) : BaseRecyclePopupWindow<TypePickerBeen>(context, dataList) {

    lateinit var adapter: CheckTypeAdapter
    private var selected:TypePickerBeen?=null

    override fun getLayout(): Int =R.layout.ai_popup_type

    override fun isPopupFocusable(): Boolean = true

    override fun popupWidth(): Int = DensityUtil.dp2px(340f)

    override fun popupHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun _initBase(contentView: View, results: MutableList<TypePickerBeen>) {
        adapter = CheckTypeAdapter(mContext, results) {selected=it}
        contentView.findViewById<Button>(R.id.btSure).setOnClickListener {
            // Confirm does nothing while selected is null, whereas reset always calls back.
            if(selected == null) return@setOnClickListener
            onItemClick.invoke(selected!!)
            dismiss()
        }

        contentView.findViewById<Button>(R.id.btRest).setOnClickListener {
            // Unlike the other reset handlers, this one leaves each item's isSelect flag and the
            // selected field as they were.
            onItemClick.invoke(TypePickerBeen(-1, "检查类型"))
            dismiss()
        }

        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = this@TypePopupWindow.adapter
        }
    }

    /**
     * Redraws all rows from the current list. It must run after _initBase, because adapter is
     * lateinit.
     */
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }
}
