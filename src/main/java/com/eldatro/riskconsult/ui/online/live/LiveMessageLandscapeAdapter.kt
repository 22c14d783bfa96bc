/*
 * Adapts chat messages for the overlay shown over the player in landscape. It uses one row layout
 * and writes the speaker label and message text.
 */
package com.eldatro.riskconsult.ui.online.live

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.online.entity.im.ChatMessageBeen

/** 横屏聊天浮层：发言人 + 内容 */
class LiveMessageLandscapeAdapter(context: Context, dataList: MutableList<ChatMessageBeen>) :
    CommonAdapter<ChatMessageBeen>(context, dataList) {

    override fun getItemViewType(position: Int): Int = R.layout.online_item_live_message_landscape

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        // A message whose me is exactly "1" is labelled "我：". Any other message shows its fm value
        // followed by a full-width colon, for example "Li：".
        holder.setText(R.id.tvName, if (been.me == "1") "我：" else "${been.fm}：").setText(R.id.tvContent, been.msg)
    }
}
