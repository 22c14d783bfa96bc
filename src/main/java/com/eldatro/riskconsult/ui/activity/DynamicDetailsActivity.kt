/*
 * Loads one dynamic post by its talkId extra straight from the Api, without a presenter. It fills
 * in the content and a summary line with the time, likes and comments.
 */
package com.eldatro.riskconsult.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** 一条动态的详情 */
class DynamicDetailsActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_dynamic_details
    override fun getTitleText(): CharSequence = "动态详情"

    @SuppressLint("CheckResult")
    override fun initData(savedInstanceState: Bundle?) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are updated.
        NetManager.getInstance().create(Api::class.java).getDynamicDetail(intent.getStringExtra("talkId"))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ e -> e.result?.let {
                // A null result leaves both views as they were, and no error is shown for it.
                findViewById<TextView>(R.id.tvContent).text = it.content
                // createTime arrives as text and is converted to a Long before formatting.
                findViewById<TextView>(R.id.tvTime).text = "${TimeUtils.formatTime(it.createTime.toLong())}  ${it.thumbCount}人点赞  ${it.commentCount}人评论"
            } }) { Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show() }
    }

    companion object {
        fun start(context: Context, talkId: String, position: Int, asMyself: Boolean) = context.startActivity(
            Intent(context, DynamicDetailsActivity::class.java).putExtra("talkId", talkId).putExtra("position", position).putExtra("asMyself", asMyself))
    }
}
