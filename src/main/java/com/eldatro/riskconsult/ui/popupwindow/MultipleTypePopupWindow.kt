/*
 * Presents a grid of types in a focusable popup that spans the screen width and wraps its height.
 * Each tap passes the item's position and value to onAItemClick and then closes the popup.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MultipleTypeAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen

class MultipleTypePopupWindow(mContext: Context,
                              dataList:MutableList<MultipleTypeBeen>,
                              private val onAItemClick:(Int, MultipleTypeBeen) -> Unit):
    BaseRecyclePopupWindow<MultipleTypeBeen>(mContext,dataList) {

    override fun _initBase(contentView: View, results: MutableList<MultipleTypeBeen>) {
        // Three columns, so items fill rows left to right; for example, position 4 sits in the
        // second row, middle column.
        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            GridLayoutManager(mContext,3)
        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = MultipleTypeAdapter(mContext,results){
            pos,bean -> selectItem(pos ,bean) }
    }

    /**
     * The caller's callback runs first and dismiss() runs after it, so every selection closes the
     * popup.
     */
    private fun selectItem(pos:Int, bean: MultipleTypeBeen) {
        onAItemClick(pos,bean)
        dismiss()
    }

    override fun popupHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun popupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getLayout(): Int = R.layout.popup_multiple_type
    override fun isPopupFocusable(): Boolean = true
}
