/*
 * Hosts two tabs over a ViewPager, the first holding a QuestionFragment and the second an
 * AnswerFragment. Tab titles and fragments are matched by position.
 */
package com.eldatro.riskconsult.ui.mine.qa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.mine.qa.answer.AnswerFragment
import com.eldatro.riskconsult.ui.mine.qa.question.QuestionFragment
import com.eldatro.riskconsult.ui.ultrasoun.PagerAdapter
import kotlinx.android.synthetic.main.ultrasound_qa_type.*

/**
 * 我的问答：我的提问 / 我的回答
 */
class MyQActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.ultrasound_qa_type

    override fun getTitleText() = "我的问答"

    override fun initViews(savedInstanceState: Bundle?) {
        // The title array and the fragment list must keep the same length and order, because index
        // 0 labels the question list and index 1 the answer list.
        mViewPager.adapter = PagerAdapter(supportFragmentManager, arrayOf("我的提问", "我的回答"), listOf(QuestionFragment.newInstance(), AnswerFragment.newInstance()))
        // Runs after the adapter is set so that the tabs are built from its titles.
        mTabLayout.setupWithViewPager(mViewPager)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyQActivity::class.java))
    }
}
