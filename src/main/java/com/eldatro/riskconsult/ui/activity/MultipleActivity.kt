/*
 * Shows one category of home-grid articles in a MultipleFragment, choosing the title from the
 * integer "type" extra.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.fragment.MultipleFragment

/**
 * 首页宫格的文章列表，type 即 MultipleFragment 的 tag
 */
class MultipleActivity : BaseCenterActivity() {
    /**
     * Defaults to 0 when no extra is given, which selects the first title below.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun getLayoutId(): Int = R.layout.activity_multiple

    /**
     * Any code outside the listed ones, such as 5 to 9, falls back to the generic title.
     */
    override fun getTitleText(): CharSequence? = when (type) {
        0 -> "指南"
        1 -> "最新进展"
        2 -> "医例"
        3 -> "药物"
        4 -> "孕检地图"
        10 -> "中心"
        11 -> "防范要点"
        12 -> "小考试"
        else -> "提示"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The fragment is only added on a fresh start; after recreation the restored one is kept.
        // The first argument is always an empty string.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.flContent, MultipleFragment.newInstance("", type)).commit()
    }

    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, MultipleActivity::class.java).putExtra("type", type))
        }
    }
}
