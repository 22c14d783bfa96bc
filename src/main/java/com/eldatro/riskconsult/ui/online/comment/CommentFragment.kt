/*
 * Shows a paged comment list for one replay and lets the user comment on, like and collect it,
 * with every request going through CommentPresenterImpl. The arguments packed by newInstance
 * supply the replay id, the starting like count, the initial selected states and whether input is
 * enabled. Loading starts in lazyLoad, pull-to-refresh restarts from page 1, and each page arrives
 * in onCommentsLoaded, which clears the list on page 1, appends the rows and advances current.
 * Like and collect clicks only send a request; the icon and the count change when the matching
 * callback reports success.
 */
package com.eldatro.riskconsult.ui.online.comment

import android.os.Bundle
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen
import com.eldatro.riskconsult.ui.online.entity.CommentBeen
import com.eldatro.riskconsult.ui.online.entity.RQCommentParamsBeen
import kotlinx.android.synthetic.main.fragment_comment.*

class CommentFragment : BaseMVPFragment<CommentPresenterImpl>(), CommentContract.View {

    // Created eagerly with this view attached; getPresenter hands the same instance to the base
    // class.
    private val presenter: CommentPresenterImpl = CommentPresenterImpl(this)
    private val replayId by lazy { arguments?.getString("replayId") ?: "" }
    // Caps the label at four characters: a count of 1000 shows "999+", while 999 shows "999".
    private fun updatePraiseNum(){
        tvPraiseNum.setText(if (praiseCount > 999) "999+" else "$praiseCount")
    }
    // Next page to request, starting at 1; onCommentsLoaded increments it after each page, so
    // onLoadMore asks for the following page.
    private var current = 1
    private val dataList by lazy { mutableListOf<CommentBeen>() }
    private val adapter by lazy { CommentAdapter(getContextOrThrow(), dataList) }
    // Built once and reused, so each submission only overwrites content before it is sent.
    private val params by lazy { RQCommentParamsBeen(replayId = replayId) }

    // The first callback gets the entered text and submits it; the second does nothing.
    private val inputDialog by lazy { CommentInputDialog({
        params.content = it
        presenter.submitComment(params)
    }, {}) }
    private var praiseCount = 0
    var allowComm = false

    override fun initView(view: View) {
        super.initView(view)
        allowComm = arguments?.getBoolean("allowComm") ?: false
        mRecyclerView.layoutManager = LinearLayoutManager(getContextOrThrow())
        mRecyclerView.adapter = adapter

        //评论
        if (allowComm){
            with(tvInput){
                isEnabled = true
                hint = "我要评论…"
            }
        }else{
            with(tvInput){
                isEnabled = false
                hint = "全员禁言中"
            }
        }
        // A disabled tvInput delivers no clicks, so the dialog opens only when commenting is
        // allowed.
        tvInput.setOnClickListener {
            inputDialog.show(childFragmentManager, CommentInputDialog::class.java.simpleName)
        }
        //点赞
        praiseCount = arguments?.getInt("praiseNum") ?: 0
        updatePraiseNum()
        ivPraise.isSelected = arguments?.getBoolean("asThumb") ?: false
        // The current selected state picks the request, and it flips only in onPraised or
        // onPraiseCanceled once the result is true.
        ivPraise.setOnClickListener {
            if (it.isSelected)
                presenter.cancelPraise(replayId)//取消点赞
            else
                presenter.praise(replayId)//点赞
        }
        //收藏
        ivCollect.isSelected = arguments?.getBoolean("asCol") ?: false
        ivCollect.setOnClickListener {
            if (it.isSelected)
                presenter.cancelCollect(replayId)//取消收藏
            else
                presenter.collect(replayId)//收藏
        }
    }

    override fun onRetry() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting to 1 makes onCommentsLoaded drop the old rows before it adds the new ones.
        current = 1
        presenter.getCommentList(replayId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.getCommentList(replayId, current)
    }

    override fun lazyLoad() {
        showLoading()
        presenter.getCommentList(replayId, current)
    }

    override fun onUserInfoLoaded(been: UserHomePageBeen) {

    }

    override fun onCommentsLoaded(list: MutableList<CommentBeen>) {
        // For example, a refresh sets current to 1, this result clears the list and current
        // becomes 2, so the next load-more requests page 2.
        if (current == 1) dataList.clear()
        current++
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty())
            showEmpty()
        else
            showContent()
        // The second flag is true only when this page held exactly 20 comments, the page size this
        // check relies on.
        smartRefreshLayout?.finishLoad(true, list.size == 20)
        dismissLoading()
    }

    // On success the list reloads from page 1 so that the new comment appears.
    override fun onCommentSubmitted(result: Boolean) {
        if (result){
            showLoading()
            current = 1
            presenter.getCommentList(replayId, current)
            ToastUtils.create().showToast("评论成功")
        }else{
            ToastUtils.create().showToast("评论失败，请稍后再试")
        }
    }

    override fun onPraised(result: Boolean) {
        if (result){
            ivPraise.isSelected = true
            // The count is adjusted locally and is not fetched again.
            praiseCount++
            updatePraiseNum()
        }
    }

    override fun onPraiseCanceled(result: Boolean) {
        if (result){
            ivPraise.isSelected = false
            praiseCount--
            updatePraiseNum()
        }
    }

    override fun onCollected(result: Boolean) {
        if (result){
            ivCollect.isSelected = true
        }
    }

    override fun onCollectCanceled(result: Boolean) {
        if (result){
            ivCollect.isSelected = false
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment

    override fun getPresenter(): CommentPresenterImpl = presenter

    companion object{
        /**
         * Packs the arguments under the same keys that initView and the lazy replayId read back.
         */
        fun newInstance(asThumb: Boolean, asCol: Boolean, allowComm: Boolean, praiseNum: Int, replayId: String): Fragment =
                CommentFragment().apply {
                    arguments = Bundle().apply {
                        putString("replayId", replayId)
                        putBoolean("asThumb", asThumb)
                        putBoolean("asCol", asCol)
                        putBoolean("allowComm", allowComm)
                        putInt("praiseNum", praiseNum)
                    }
                }
    }
}
