/*
 * Shows the group menu as a vertical list in a focusable popup that is 200dp wide and as tall as
 * its content. Choosing an entry closes the popup and then passes the entry and its position to
 * onItemClick.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.DensityUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MyGroupMenuAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.entity.commont.MyGroupMenuBeen

/**
 * PS:我的分组菜单Popup
 */
class MyGroupMenuPopupWindow(context: Context,
                             dataList:MutableList<MyGroupMenuBeen>,
                             private val onItemClick:(MyGroupMenuBeen, Int) -> Unit):
    BaseRecyclePopupWindow<MyGroupMenuBeen>(context,dataList) {

    override fun popupWidth(): Int = DensityUtil.dp2px(200f)

    override fun _initBase(contentView: View, results: MutableList<MyGroupMenuBeen>) {
        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(mContext)

        contentView.findViewById<RecyclerView>(R.id.mRecyclerView).adapter =
            MyGroupMenuAdapter(mContext,results) { it, position ->
                dismiss()
                onItemClick(it, position)
            }
    }

    override fun popupHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayout(): Int = R.layout.popup_my_group_menu

    override fun isPopupFocusable(): Boolean = true
}
