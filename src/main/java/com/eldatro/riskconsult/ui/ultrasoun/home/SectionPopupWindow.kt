/*
 * Shows a focusable popup, 340dp wide and full height, that lists TypePickerBeen items through a
 * SectionAdapter and reports the user's choice to onItemClick. The adapter's callback records the
 * tapped item in selected. The confirm button forwards that item and dismisses. The reset button
 * clears every isSelect flag and forwards a new TypePickerBeen with id -2 instead.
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

class SectionPopupWindow(context: Context, dataList: MutableList<TypePickerBeen>,private val onItemClick: ((TypePickerBeen) -> Unit)) : BaseRecyclePopupWindow<TypePickerBeen>(context, dataList) {
    lateinit var adapter: SectionAdapter
    private var selected:TypePickerBeen?=null

    override fun getLayout(): Int =R.layout.ai_popup_section

    override fun isPopupFocusable(): Boolean = true

    override fun popupWidth(): Int = DensityUtil.dp2px(340f)

    override fun popupHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun _initBase(contentView: View, results: MutableList<TypePickerBeen>) {
        adapter = SectionAdapter(mContext, results) {selected=it}
        contentView.findViewById<Button>(R.id.btSure).setOnClickListener {
            // If no item has been tapped yet, the confirm tap is ignored and the popup stays open.
            if(selected == null) return@setOnClickListener
            onItemClick.invoke(selected!!)
            dismiss()
        }

        contentView.findViewById<Button>(R.id.btRest).setOnClickListener {
            results.forEach{it.isSelect = false}
            selected = null
            onItemClick.invoke(TypePickerBeen(-2, "切面名称"))
            dismiss()
        }

        // Inside apply, adapter refers to the RecyclerView's own property, so the popup's field
        // has to be reached through the qualified this.
        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = this@SectionPopupWindow.adapter
        }
    }
    /**
     * Throws if called before _initBase, because the lateinit adapter is not yet assigned.
     */
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }
}
