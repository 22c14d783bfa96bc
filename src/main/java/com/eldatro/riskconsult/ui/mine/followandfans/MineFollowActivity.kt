package com.eldatro.riskconsult.ui.mine.followandfans

import android.content.Context
import android.content.Intent
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity

/** 我的关注(9998) / 我的粉丝(9999) / 我的邀请(9997) */
class MineFollowActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_expert_dynamic
    override fun getTitleText(): CharSequence = when (intent.getIntExtra("type", 9998)) { 9999 -> "我的粉丝"; 9997 -> "我的邀请"; else -> "我的关注" }

    companion object {
        fun start(context: Context, type: Int) = context.startActivity(Intent(context, MineFollowActivity::class.java).putExtra("type", type))
    }
}
