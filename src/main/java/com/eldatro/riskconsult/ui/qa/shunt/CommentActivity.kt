/*
 * Hosts one CommentFragment for the question id passed in the intent and titles the screen from
 * the title extra.
 */
package com.eldatro.riskconsult.ui.qa.shunt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity

/** 问题详情页（问题与回答），type 9999 为普通问答 */
class CommentActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.activity_expert_dynamic
    /**
     * A blank or whitespace-only title falls back to 问题详情.
     */
    override fun getTitleText(): CharSequence = intent.getStringExtra("title").orEmpty().trim().ifEmpty { "问题详情" }

    override fun initViews(savedInstanceState: Bundle?) {
        // Skipped on recreation, because the FragmentManager restores the existing fragment and
        // adding another would stack a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.flContent, CommentFragment.newInstance(intent.getStringExtra("id").orEmpty())).commit()
    }

    companion object {
        fun start(context: Context, id: String, type: Int, title: String) = context.startActivity(
            Intent(context, CommentActivity::class.java).putExtra("id", id).putExtra("type", type).putExtra("title", title))
    }
}
