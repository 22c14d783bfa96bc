/*
 * Adapts chat messages for the portrait interactive list. The layout is picked per message by
 * whether it was sent by the current user, and the sender name and text are bound into it.
 */
package com.eldatro.riskconsult.ui.online.interactive

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.online.entity.im.ChatMessageBeen

/** 互动区聊天消息：自己的消息用右侧布局 */
class LiveMessageAdapter(context: Context, dataList: MutableList<ChatMessageBeen>) : CommonAdapter<ChatMessageBeen>(context, dataList) {

    /**
     * Compares me to the string "1" exactly, so any other value, including an empty one, uses the
     * layout for other people's messages.
     */
    override fun getItemViewType(position: Int): Int =
        if (dataList[position].me == "1") R.layout.online_item_comment_owner else R.layout.online_item_replay_comment

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        // Both layouts must contain tvName and tvContent, because the same ids are bound whichever
        // one is chosen.
        holder.setText(R.id.tvName, been.fm).setText(R.id.tvContent, been.msg)
    }
}
