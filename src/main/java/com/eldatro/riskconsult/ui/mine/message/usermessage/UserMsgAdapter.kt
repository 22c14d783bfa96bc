/*
 * Binds each feedback message to a row. A row has the text, a time that is formatted only when it
 * is numeric, a dot shown for unread items, and a click that passes the item back to the caller.
 */
package com.eldatro.riskconsult.ui.mine.message.usermessage

import android.content.Context
import android.view.View
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.UserMsgBeen

/**
 * 我的反馈消息：未读的显示红点
 */
class UserMsgAdapter(context: Context, dataList: List<UserMsgBeen>, private val onItemClick: (UserMsgBeen) -> Unit) :
    CommonAdapter<UserMsgBeen>(context, dataList) {

    /**
     * Every row returns the same layout id as its view type, so the list has a single type.
     */
    override fun getItemViewType(position: Int) = R.layout.item_user_msg

    override fun bindData(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.setText(R.id.tvContent, item.remark)
            .setText(R.id.tvTime, item.createTime.toLongOrNull()?.let { TimeUtils.formatTime(it) } ?: item.createTime)
        // When asRead is true the dot is GONE, so it takes no space, rather than merely invisible.
        holder.getView<View>(R.id.readHintView).visibility = if (item.asRead) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
