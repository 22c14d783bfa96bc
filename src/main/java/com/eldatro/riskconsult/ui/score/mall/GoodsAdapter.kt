/*
 * Binds mall goods rows and keeps their start countdowns current. A one-second interval on the
 * main thread redraws the whole list while any item has a future begin time. bindData works out
 * each status from sold-out flag, stock and time left. The timer starts when the adapter is built
 * and runs until onDestroy disposes it.
 */
package com.eldatro.riskconsult.ui.score.mall

import android.content.Context
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.GoodsBeen
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ui.score.mall.details.GoodsDetailsActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.item_goods.*
import java.util.concurrent.TimeUnit

/**
 * 商城商品，未开始的商品每秒刷新倒计时
 */
class GoodsAdapter(context: Context, list: List<GoodsBeen>) : CommonAdapter<GoodsBeen>(context, list) {
    /**
     * Redraws only when at least one item has not started yet, so lists with nothing pending are
     * not rebound every second.
     */
    private val timer: Disposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        .subscribe { if (dataList.any { left(it) > 0 }) notifyDataSetChanged() }

    override fun getItemViewType(position: Int): Int = R.layout.item_goods

    /**
     * Milliseconds until beginTime. An unparsable beginTime counts as 0, which makes the value
     * negative and treats the item as started.
     */
    private fun left(been: GoodsBeen) = (been.beginTime.toLongOrNull() ?: 0) - System.currentTimeMillis()

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.ivCover.loadImage(been.cover)
        holder.tvTitle.text = been.title
        holder.tvScore.text = "${been.coin}学分"
        // Whole seconds left, with the fraction dropped.
        val left = left(been) / 1000
        holder.tvStatus.text = when {
            // Sold out takes precedence over any countdown.
            been.overFlag == 1 || been.amount == 0 -> "已兑完"
            // Reached only when at least an hour remains, which means beginTime parsed, so toLong
            // succeeds here.
            left >= 3600 -> "${TimeUtils.formatTime(been.beginTime.toLong(), "MM.dd HH:mm")} 开始"
            // Under an hour: minutes and seconds. For example, 125 seconds give "02:05 后开始".
            left > 0 -> String.format("%02d:%02d 后开始", left / 60, left % 60)
            else -> "立即兑换"
        }
        // Tapping opens the details page with the goods id, whatever the status.
        holder.itemView.setOnClickListener { GoodsDetailsActivity.start(context, been.id) }
    }

    /** 页面销毁时停止倒计时 */
    fun onDestroy() = timer.dispose()
}
