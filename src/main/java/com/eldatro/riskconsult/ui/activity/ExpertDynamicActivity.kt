/*
 * Hosts a single DynamicFragment that shows an expert's posts, built from the "userId" and
 * "asMyself" extras that the companion start method puts on the intent.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic.DynamicFragment

/** 专家的全部动态 */
class ExpertDynamicActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_expert_dynamic
    override fun getTitleText(): CharSequence = "动态"

    override fun initViews(savedInstanceState: Bundle?) {
        // The fragment is only added on a fresh start, because after recreation the
        // FragmentManager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.flContent, DynamicFragment.newInstance(intent.getStringExtra("userId"), intent.getBooleanExtra("asMyself", false))).commit()
    }

    companion object {
        /**
         * Both extras go on the intent here; a null userId is passed through as is.
         */
        fun start(context: Context, userId: String?, asMyself: Boolean) =
            context.startActivity(Intent(context, ExpertDynamicActivity::class.java).putExtra("userId", userId).putExtra("asMyself", asMyself))
    }
}
