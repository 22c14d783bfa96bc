/*
 * Shows the user's own questions as a paged, pull-to-refresh list. The presenter fetches the page
 * numbered current and calls back showQuestions, which replaces or extends dataList and advances
 * current, while a refresh resets current to 1 before fetching. Tapping a question records its
 * position and opens its details, and a later message event writes updated read and answer counts
 * back into that row.
 */
package com.eldatro.riskconsult.ui.mine.qa.question

import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.QAContentAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity

import com.dratetix.lib_common.entity.MultipleFileIm

import kotlinx.android.synthetic.main.fragment_question.*

class QuestionFragment : BaseMVPFragment<QuestionPresenterImpl>(),QuestionContract.View{
    val mPresenter: QuestionPresenterImpl by lazy { QuestionPresenterImpl(this) }; override fun getPresenter() = mPresenter
    companion object {
        fun newInstance(): QuestionFragment = QuestionFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_question

    override fun lazyLoad() {
        mPresenter.loadQuestions(current)
    }

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        mPresenter.loadQuestions(current)
    }

    // There is no reset here because the previous showQuestions has already advanced current, so
    // this call asks for the next page.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        mPresenter.loadQuestions(current)
    }

    // This is the row last opened from the list, and onMsgEvent writes the updated counts into
    // this index.
    private var clickPosition = 0
    private val checkBigPicture by lazy { CheckBigPictureDialog() }

    // This is the next page number to request. It stays at 1 until a non-empty first page arrives,
    // then grows by one for each page shown.
    private var current = 1
    private val dataList: MutableList<QAContentBeen> by lazy { ArrayList<QAContentBeen>() }
    private val adapter: QAContentAdapter by lazy {
        QAContentAdapter(
            getContextOrThrow(),
            dataList,
            9999,
            { qaContentBeen: QAContentBeen, position: Int ->
                clickPosition = position
                CommentActivity.start(getContextOrThrow(), qaContentBeen.id, 9999, "问题详情")
            },
            { imageList: List<MultipleFileIm>, position: Int ->
                checkBigPicture.showWithList(childFragmentManager, imageList, position)
            }
        )
    }

    override fun showQuestions(datas: List<QAContentBeen>) {
        // Page 1 replaces the list. An empty first page clears it, shows the empty state and ends
        // loading with no more data, leaving current at 1.
        if (current == 1) {
            dataList.clear()
            if (datas.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true, false)
                return
            }
        }
        // For example, a first page of 20 rows moves current to 2 and allows load-more, while a
        // later page of 7 still moves it on but stops further loading.
        current++
        dataList.addAll(datas)
        adapter.notifyDataSetChanged()
        // a full page of 20 means more may follow
        smartRefreshLayout?.finishLoad(true, datas.size == 20)
    }

    override fun onRetry() {
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when(msgEvent.event){
            16752933->{
                // refresh the counts of the question that was opened
                val qaContentBeen = msgEvent["data"] as QAContentBeen
                dataList[clickPosition].readNum = qaContentBeen.readNum
                dataList[clickPosition].answerNum = qaContentBeen.answerNum
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
