/*
 * Hosts a ReviewListFragment in expert mode inside a titled frame layout.
 */
package com.eldatro.riskconsult.ui.consultation.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity

//专家的会诊记录
class ReviewListActivity : BaseCenterActivity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ReviewListActivity::class.java))
    }

    override fun getLayoutId() = R.layout.consultation_activity_frame

    override fun getTitleText() = "会诊记录"

    override fun initViews(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.flContent, ReviewListFragment.newInstance(true)).commit()
    }
}
