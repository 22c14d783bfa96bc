package com.eldatro.riskconsult.ui.video.details

import android.os.Bundle
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_tv_details.*

/**
 * 视频详情（extras url、id）：目前只显示讲者与简介，播放器、点赞、收藏、评论、学习记录待接 TVDetailsContract
 */
class TVDetailsActivity : BaseCenterActivity() {
    override fun getLayoutId(): Int = R.layout.activity_tv_details

    override fun getTitleText(): CharSequence? = "视频详情"

    override fun initData(savedInstanceState: Bundle?) {
        NetManager.getInstance().create(Api::class.java).getTvDetails(intent.getStringExtra("id") ?: "")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it.result?.run { tvIntroduction.text = "$authorName\n$introduction" } }) {}
    }
}
