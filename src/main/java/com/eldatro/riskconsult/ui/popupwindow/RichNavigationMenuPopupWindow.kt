/*
 * Shows a vertical menu list in a focusable popup whose width and height both wrap its content.
 * For a tapped entry, it passes on the String that RichMenuAdapter reports.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.RichMenuAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.entity.commont.MenuLsEntity

class RichNavigationMenuPopupWindow(context: Context,
                                    dataList:MutableList<MenuLsEntity>,
                                    private val onItemClick:(String) -> Unit)
    :BaseRecyclePopupWindow<MenuLsEntity>(context,dataList) {

    override fun _initBase(contentView: View, results: MutableList<MenuLsEntity>) {
        contentView.findViewById<RecyclerView>(R.id.preRcv).layoutManager =
            LinearLayoutManager(mContext)
        contentView.findViewById<RecyclerView>(R.id.preRcv).adapter =
            RichMenuAdapter(mContext,results){
                // The popup is not dismissed here, so it stays open after a tap unless onItemClick
                // closes it.
                onItemClick(it)
            }
    }

    /**
     * Both dimensions wrap the content, unlike the full-width popups beside it.
     */
    override fun popupHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun popupWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getLayout(): Int = R.layout.popup_rich_navigation_menu
    override fun isPopupFocusable(): Boolean = true
}
