/*
 * Binds GroupBeen entries to item_group rows showing the group logo and name, and forwards taps to
 * the constructor callbacks. A tap on the row body goes to onItemClick, and the swipe menu's
 * delete button goes to onQuitGroup. Both callbacks receive the item and its position as captured
 * at bind time.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.GroupBeen
import kotlin.Unit

class GroupAdapter(
        context: Context,
        dataList: List<GroupBeen>,
        private val swipeEnabled:Boolean,
        private val onItemClick:(GroupBeen,Int)->Unit,
        private val onQuitGroup:(GroupBeen,Int)->Unit) : CommonAdapter<GroupBeen>(context, dataList) {
    override fun getItemViewType(position: Int): Int = R.layout.item_group

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        //按地址加载圈子头像
        holder.getView<ImageView>(R.id.ivHead).loadImage(been.groupLogo)
        holder.setText(R.id.tvName,been.name)
        val mSwipeMenuLayout = holder.getView<SwipeMenuLayout>(R.id.mSwipeMenuLayout)
        // A row can be swiped only when the adapter allows it and the entry's identity is not 3.
        // For example, swipeEnabled true with identity 3 gives a row that cannot be swiped, so
        // quitting is not offered.
        mSwipeMenuLayout.isSwipeEnable = swipeEnabled && been.identity != 3
        holder.getView<Button>(R.id.btnDelete).setOnClickListener {
            onQuitGroup.invoke(been,position)
        }
        holder.getView<LinearLayout>(R.id.linearItem).setOnClickListener {
            onItemClick.invoke(been,position)
        }
    }
}
