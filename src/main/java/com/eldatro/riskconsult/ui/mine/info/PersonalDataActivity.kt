package com.eldatro.riskconsult.ui.mine.info

import android.content.Context
import android.content.Intent
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity

/** 个人资料 */
class PersonalDataActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_expert_dynamic
    override fun getTitleText(): CharSequence = "个人资料"

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, PersonalDataActivity::class.java))
    }
}
