/*
 * Loads every learning resource for the exam id passed in by start and lists their titles. Tapping
 * a row opens that resource's url in MultipleWebActivity. The whole list arrives in one response,
 * so load more is turned off and showData replaces the list instead of appending to it.
 */
package com.eldatro.riskconsult.ui.score.exam.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.score.exam.entity.NetExamDataBeen
import kotlinx.android.synthetic.main.activity_my_group.*

/**
 * 考试学习资料，点击打开资料网页
 */
class LearnDataActivity : BaseMVPActivity<LearnDataPresenterImpl>(), LearnDataContract.View {
    private val mPresenter by lazy { LearnDataPresenterImpl(this) }
    private val dataList = ArrayList<NetExamDataBeen>()

    override fun getPresenter(): LearnDataPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_my_group

    override fun getTitleText(): CharSequence? = "学习资料"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // This is a null-safe call, so nothing happens if the layout has no such view.
        smartRefreshLayout?.setEnableLoadMore(false)
        mRecyclerView.adapter = object : CommonAdapter<NetExamDataBeen>(this, dataList) {
            override fun getItemViewType(position: Int): Int = R.layout.item_task

            override fun bindData(holder: ViewHolder, position: Int) {
                val been = dataList[position]
                holder.setText(R.id.tvContent, been.title)
                holder.itemView.setOnClickListener { MultipleWebActivity.start(this@LearnDataActivity, been.title, been.url) }
            }
        }
        // A missing extra becomes an empty id, and the request is still sent with it.
        mPresenter.load(intent.getStringExtra("examId") ?: "")
    }

    override fun showData(list: List<NetExamDataBeen>) {
        dataList.clear()
        dataList.addAll(list)
        mRecyclerView.adapter?.notifyDataSetChanged()
        // An empty result still clears the list, and a toast is shown as well.
        if (dataList.isEmpty()) showToast("暂无学习资料")
    }

    // Retry does nothing, so a failed load is reported only by the presenter's toast.
    override fun onRetryClick() {}

    companion object {
        fun start(context: Context, examId: String) = context.startActivity(Intent(context, LearnDataActivity::class.java).putExtra("examId", examId))
    }
}
