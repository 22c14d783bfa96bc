/*
 * Shows a paged list of questions with their replies, 20 rows per page, and lets the user open a
 * question, view reply images or delete an answer. The activity keeps the rows in dataList and the
 * next page number in current. The presenter calls back showPageList, onDeleteSuccess or
 * showError. A successful delete keeps the row but blanks its answerId, and the adapter reads that
 * field to hide the delete button.
 */
package com.eldatro.riskconsult.ui.qa.special.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.mvp.contract.MeetProfessorHomeReplyContract
import com.eldatro.riskconsult.mvp.presenter.MeetProfessorHomeReplyPresenterImpl
import com.eldatro.riskconsult.ui.dialog.CheckBigPictureDialog
import com.eldatro.riskconsult.ui.dialog.DeleteHintDialog
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.college_fragment_college_list.*

/** 专家主页：我回答过的问题（含回复），点开问题详情，删除我的回答 */
class MeetProfessorHomeActivity : BaseMVPActivity<MeetProfessorHomeReplyPresenterImpl>(), MeetProfessorHomeReplyContract.View {
    companion object {
        fun start(context: Context, userId: String) =
            context.startActivity(Intent(context, MeetProfessorHomeActivity::class.java).putExtra("userId", userId))
    }

    private val mPresenter by lazy { MeetProfessorHomeReplyPresenterImpl(this) }
    private val dataList = mutableListOf<MeetProfessorHomeHeadPageBeen>()
    // This is the next page to request. Refresh resets it to 1, and it advances only after a page
    // arrives, so a failed load asks for the same page again.
    private var current = 1
    private val adapter by lazy {
        // A row tap opens the comment screen for the question id, a delete tap opens the confirm
        // dialog with that row's answerId, and an image tap opens the picture viewer at the tapped
        // index.
        MeetProfessorHomeAdapter(this, dataList, { CommentActivity.start(this, it.id, 9999, " ") },
            { deleteDialog.show(supportFragmentManager, "DeleteHintDialog", it.answerId) },
            { i, list -> CheckBigPictureDialog().showWithList(supportFragmentManager, list, i) })
    }
    private val deleteDialog by lazy {
        // The dialog hands back the answer id, and the row position is looked up here so the
        // presenter can pass it on to onDeleteSuccess.
        DeleteHintDialog { id, _ -> mPresenter.deleteReply(id!!, dataList.indexOfFirst { it.answerId == id }) }
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.college_fragment_college_list

    override fun getTitleText() = "我的回答"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        mPresenter.loadPageList(current, 20)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = onRetryClick()

    override fun onRetryClick() {
        current = 1
        mPresenter.loadPageList(current, 20)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadPageList(current, 20)

    override fun showPageList(list: List<MeetProfessorHomeHeadPageBeen>) {
        // Only page 1 replaces the list, so on pull-to-refresh the old rows are dropped only once
        // the new data has arrived.
        if (current == 1) dataList.clear()
        // For example, the first load asks for page 1. When its rows arrive, current becomes 2,
        // and load more then asks for page 2.
        current++
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // A full page of 20 is taken to mean more may follow. A shorter page, such as 13 rows, is
        // treated as the last one.
        mSmartRefreshLayout.finishLoad(true, list.size == 20)
    }

    override fun onDeleteSuccess(position: Int) {
        // The row stays in place, and only its delete button disappears when the row is bound
        // again.
        dataList[position].answerId = ""
        adapter.notifyItemChanged(position)
    }

    override fun showError(msg: String?) = showToast(msg)
}
