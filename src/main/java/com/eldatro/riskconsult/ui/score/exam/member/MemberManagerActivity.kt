/*
 * Shows a paged list of one exam's members, each row with the member's real name and hospital
 * name. examId and groupCode are read from the launch intent. The first load, pull-to-refresh and
 * retry all request page 1, while load-more works out the next page from how many rows are already
 * held. showMembers clears the list when the response reports page 1 and appends otherwise, then
 * updates the refresh layout.
 */
package com.eldatro.riskconsult.ui.score.exam.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.score.exam.entity.ExamMemberBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_group.*

/**
 * 考试成员：分页列出本场考试的成员
 */
class MemberManagerActivity : BaseMVPActivity<MemberManagerPresenterImpl>(), MemberManagerContract.View {
    private val mPresenter by lazy { MemberManagerPresenterImpl(this) }
    // Backing list shared with the adapter. Changes show only after notifyDataSetChanged.
    private val dataList = ArrayList<ExamMemberBeen>()
    // Missing extras become empty strings, so requests are still sent.
    private val examId by lazy { intent.getStringExtra("examId") ?: "" }
    private val groupCode by lazy { intent.getStringExtra("groupCode") ?: "" }

    override fun getPresenter(): MemberManagerPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_my_group

    override fun getTitleText(): CharSequence? = "考试成员"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = object : CommonAdapter<ExamMemberBeen>(this, dataList) {
            // Every position uses the same row layout.
            override fun getItemViewType(position: Int): Int = R.layout.item_score_details

            override fun bindData(holder: ViewHolder, position: Int) {
                // Each row shows realName in tvDate and hospitalName in tvContent.
                holder.setText(R.id.tvDate, dataList[position].realName).setText(R.id.tvContent, dataList[position].hospitalName)
            }
        }
        mPresenter.load(examId, groupCode, 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.load(examId, groupCode, 1)

    // Next page from the rows held, based on the model's page size of 20. For example, 40 rows
    // give 40 / 20 + 1 = 3.
    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.load(examId, groupCode, dataList.size / 20 + 1)

    override fun showMembers(been: BaseListBeen<ExamMemberBeen>) {
        // The page number comes from the response, not the request, so a page 1 result replaces
        // the list and any later page appends.
        if (been.current == 1) dataList.clear()
        dataList.addAll(been.records)
        mRecyclerView.adapter?.notifyDataSetChanged()
        // Reports a successful load and whether more pages remain.
        smartRefreshLayout?.finishLoad(true, been.hasMore())
    }

    override fun onRetryClick() = mPresenter.load(examId, groupCode, 1)

    // start builds the launch intent whose examId and groupCode extras are read lazily above.
    companion object {
        /** identity、stage 决定能否管理成员，此处只查看 */
        fun start(context: Context, examId: String, groupCode: String, identity: Int, stage: Int) = context.startActivity(
            Intent(context, MemberManagerActivity::class.java).putExtra("examId", examId).putExtra("groupCode", groupCode)
                .putExtra("identity", identity).putExtra("stage", stage))
    }
}
