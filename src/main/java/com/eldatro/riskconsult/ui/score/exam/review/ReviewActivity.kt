/*
 * Shows the review of a finished exam for the groupCode and examId in the intent. The title comes
 * from the intent, or a fixed default when it is missing. The list is requested once at creation
 * and fully replaced by showReviews, and retry does nothing.
 */
package com.eldatro.riskconsult.ui.score.exam.review

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.score.exam.entity.ReviewBeen
import kotlinx.android.synthetic.main.activity_exam_review.*

/**
 * 考试回顾：每题的选项、本人所选与正确答案、解析
 */
class ReviewActivity : BaseMVPActivity<ReviewPresenterImpl>(), ReviewContract.View {
    private val mPresenter by lazy { ReviewPresenterImpl(this) }
    private val dataList = ArrayList<ReviewBeen>()

    override fun getPresenter(): ReviewPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_exam_review

    override fun getTitleText(): CharSequence? = intent.getStringExtra("title") ?: "考试回顾"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The adapter's item callback ignores both of its arguments.
        mRecyclerView.adapter = ReviewAdapter(this, dataList) { _, _ -> }
        // Missing extras become empty strings before the request is made.
        mPresenter.loadReviews(intent.getStringExtra("groupCode") ?: "", intent.getStringExtra("examId") ?: "")
    }

    override fun showReviews(list: List<ReviewBeen>) {
        // Clearing before adding means each result replaces the previous one rather than
        // appending.
        dataList.clear()
        dataList.addAll(list)
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onRetryClick() {}

    companion object {
        fun start(context: Context, groupCode: String, examId: String, title: String) = context.startActivity(
            Intent(context, ReviewActivity::class.java).putExtra("groupCode", groupCode).putExtra("examId", examId).putExtra("title", title))
    }
}
