/*
 * Renders system messages and picks one of two row layouts for each item from its isHistory flag.
 * Only regular rows are filled in: they show the body and the creation time formatted as
 * yyyy-MM-dd HH:mm, and a tap passes the item to onItemClick. History rows get their layout but no
 * data and no click handler.
 */
package com.eldatro.riskconsult.ui.mine.message.systemmessage

import android.content.Context
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen

class SystemMsgAdapter(
    context: Context,
    dataList: MutableList<SystemMsgBeen>,
    private val onItemClick: (SystemMsgBeen) -> Unit
) : CommonAdapter<SystemMsgBeen>(context, dataList) {
    /**
     * The view type is a layout id rather than a small index, so bindData can compare against it
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
        when (dataList[position].isHistory) {
            true -> R.layout.item_system_msg_history
            false -> R.layout.item_system_msg
        }

    override fun bindData(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.item_system_msg) {
            val been = dataList[position]
            holder.setText(com.obrivex.ultrasound.R.id.contentTv, been.body)
            holder.setText(R.id.timeTv, TimeUtils.formatTime(been.createTime.toLong(), "yyyy-MM-dd HH:mm"))
            holder.itemView.setOnClickListener {
                onItemClick(been)
            }
        }
    }
}
