/*
 * Binds the mixed online-education home list to RecyclerView rows. Each row's layout comes from
 * the runtime type of its item, and bindData fills that layout and forwards clicks to one of the
 * constructor callbacks. Section titles, live cards, and video or replay cards can sit side by
 * side in one list. The list is read by position only and is never changed here, so callers change
 * it and then notify the adapter. Enrolment taps go through clickEnrol; this adapter does not
 * update the card, and the host changes the item and refreshes.
 */
package com.eldatro.riskconsult.ui.online.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ui.online.entity.LiveReplayBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineTitleBeen
import com.eldatro.riskconsult.ui.online.entity.OnlineVideoBeen

/** 在线教育首页：分区标题、直播卡片（可报名）、超声电视与回放卡片 */
class OnlineAdapter(
    context: Context,
    dataList: List<Any>,
    private val clickHeader: (OnlineTitleBeen) -> Unit,
    private val clickLive: (OnlineLiveBeen) -> Unit,
    private val clickVideo: (OnlineVideoBeen) -> Unit,
    private val clickReplay: (LiveReplayBeen) -> Unit,
    private val clickEnrol: (OnlineLiveBeen) -> Unit,
    clickAi: (View, Int) -> Unit
) : CommonAdapter<Any>(context, dataList) {

    /**
     * Returns a layout resource as the view type, so each type maps one-to-one to a layout. Title
     * and live items get their own layouts. OnlineVideoBeen, LiveReplayBeen and any other type all
     * fall to online_item_video, which must therefore hold ivCover and tvTitle.
     */
    override fun getItemViewType(position: Int) = when (dataList[position]) {
        is OnlineTitleBeen -> R.layout.online_item_title
        is OnlineLiveBeen -> R.layout.online_item_live
        else -> R.layout.online_item_video
    }

    /**
     * Listeners are set again on every bind because recycled holders would otherwise keep the
     * callback of the item they showed before.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (val been = dataList[position]) {
            is OnlineTitleBeen -> {
                holder.setText(R.id.tvTitle, been.title)
                holder.getView<View>(R.id.tvMore).setOnClickListener { clickHeader(been) }
            }
            is OnlineLiveBeen -> {
                holder.getView<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                holder.setText(R.id.tvTitle, been.title)
                    .setText(R.id.tvTime, "${been.nickName}  ${TimeUtils.formatTime(been.startTime)}")
                val tvEnrol = holder.getView<TextView>(R.id.tvEnrol)
                // 未开始且未报名时才可报名
                tvEnrol.text = when {
                    been.liveStatus == 2 -> "看回放"
                    been.liveStatus == 1 -> "直播中"
                    been.asEnrol -> "已报名"
                    else -> "报名"
                }
                // With liveStatus 0 and asEnrol false the button is enabled; any other status or
                // an existing enrolment disables it. Android does not deliver clicks to a disabled
                // view, so the listener below only fires in the enrolable state.
                tvEnrol.isEnabled = been.liveStatus == 0 && !been.asEnrol
                tvEnrol.setOnClickListener { clickEnrol(been) }
                // Tapping anywhere else on the card hands the item to clickLive, whatever its
                // status; the host decides where to go.
                holder.itemView.setOnClickListener { clickLive(been) }
            }
            is OnlineVideoBeen -> {
                holder.getView<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                holder.setText(R.id.tvTitle, been.title)
                holder.itemView.setOnClickListener { clickVideo(been) }
            }
            is LiveReplayBeen -> {
                holder.getView<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                holder.setText(R.id.tvTitle, been.title)
                holder.itemView.setOnClickListener { clickReplay(been) }
            }
        }
    }
}
