/*
 * Uses the same pick-then-confirm flow as the section popup, but with CheckTypeAdapter over the
 * ai_popup_type layout. Taps are stored in selected. Confirm passes that item to onItemClick and
 * closes. Reset clears the selection and passes a new TypePickerBeen with id 0.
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

class StandardPopupWindow(context: Context, dataList: MutableList<TypePickerBeen>,private val onItemClick: ((TypePickerBeen) -> Unit)) : BaseRecyclePopupWindow<TypePickerBeen>(context, dataList) {
    lateinit var adapter: CheckTypeAdapter
    private var selected:TypePickerBeen?=null

    override fun getLayout(): Int =R.layout.ai_popup_type

    override fun isPopupFocusable(): Boolean = true

    override fun popupWidth(): Int = DensityUtil.dp2px(340f)

    override fun popupHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun _initBase(contentView: View, results: MutableList<TypePickerBeen>) {
        // The adapter's callback only stores the tapped item, so nothing reaches onItemClick until
        // confirm is pressed.
        adapter = CheckTypeAdapter(mContext, results) {selected=it}
        contentView.findViewById<Button>(R.id.btSure).setOnClickListener {
            // A null selection returns early, so the popup stays open without calling back.
            if(selected == null) return@setOnClickListener
            onItemClick.invoke(selected!!)
            dismiss()
        }

        contentView.findViewById<Button>(R.id.btRest).setOnClickListener {
            // Every item's flag is cleared before dismissing, so none is shown as chosen when this
            // list is displayed again.
            results.forEach{it.isSelect = false}
            selected = null
            onItemClick.invoke(TypePickerBeen(0, "标准状态"))
            dismiss()
        }

        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = this@StandardPopupWindow.adapter
        }
    }
}
