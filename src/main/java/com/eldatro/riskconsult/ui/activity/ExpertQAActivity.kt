/*
 * Lists an expert's questions and answers with pull-to-refresh and paged loading. start passes the
 * userId extra, and initViews sets up the list with a 15dp divider and requests page 1. showQaList
 * merges each returned page into qaDataList, which backs the adapter. current holds the next page
 * to request, so onLoadMore reuses it while onRefresh resets it to 1. Tapping a picture opens a
 * large-picture dialog, and a message event patches the answer and read counts of one row.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.ExpertQAAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.decoration.SimpleDividerItemDecoration
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.mvp.contract.ExpertQAContract
import com.eldatro.riskconsult.mvp.presenter.ExpertQAPresenterImpl
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog

import kotlinx.android.synthetic.main.activity_expert_qa.*
import com.eldatro.riskconsult.ext.finishLoad

//专家问答
class ExpertQAActivity : BaseMVPActivity<ExpertQAPresenterImpl>(), ExpertQAContract.View {

    override fun getLayoutId(): Int = R.layout.activity_expert_qa

    override fun onRetryClick() {}

    val mPresenter: ExpertQAPresenterImpl by lazy { ExpertQAPresenterImpl(this) }; override fun getPresenter() = mPresenter

    private var userId: String? = null//用户id
    /**
     * Created lazily and reused for every picture tap.
     */
    private val checkBigPicture: CheckBigPictureDialog by lazy { CheckBigPictureDialog() }
    private val qaDataList: MutableList<ExpertQABeen> by lazy { mutableListOf<ExpertQABeen>() }
    /**
     * Built on qaDataList. The click callback hands the tapped row's picture list and index to the
     * dialog.
     */
    private val qaAdapter: ExpertQAAdapter by lazy {
        ExpertQAAdapter(this, qaDataList
        ) { dataList, position ->
            checkBigPicture.showWithList(supportFragmentManager, dataList, position)
        }
    }

    /**
     * Next page to request, starting at 1. It only advances when showQaList receives a non-empty
     * page, or any page after the first.
     */
    private var current = 1

    companion object{
        fun start(context: Context, userId: String?){
            val intent = Intent(context.applicationContext, ExpertQAActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        userId = intent.getStringExtra("userId")

        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Divider inset of 15dp, converted to pixels with the system display metrics, e.g. 45px at
        // density 3.
        mRecyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                this,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
            )
        )
        mRecyclerView.adapter = qaAdapter
        // Sent even when userId is null, unlike refresh and load-more, which skip the request in
        // that case.
        mPresenter.getExpertQaList(userId, current)
    }

    override fun setRefreshState(isRefresh: Boolean, success: Boolean) {
        // Finishes the refresh or load with the given success and keeps loading more enabled;
        // isRefresh is not used.
        smartRefreshLayout?.finishLoad(success, true)
    }

    override fun showQaList(datas: List<ExpertQABeen>) {
        // The first page replaces the list. An empty first page shows the empty state and stops
        // further loading without advancing current.
        if (current == 1) {
            qaDataList.clear()
            if (datas.isEmpty()) {
                qaAdapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true, false)
                return
            }
        }

        // For example, page 1 returns 20 items, so current becomes 2 and loading more stays on.
        // Page 2 then returns 7, so current becomes 3 and loading stops because fewer than 20 came
        // back.
        current++
        qaDataList.addAll(datas)
        qaAdapter.notifyDataSetChanged()
        smartRefreshLayout?.finishLoad(true, datas.size == 20)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Reset before the request so that showQaList clears the old rows when page 1 returns.
        current = 1
        userId?.let {
            mPresenter.getExpertQaList(it, current)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        userId?.let {
            // current already points past the last loaded page, so no increment is needed here.
            mPresenter.getExpertQaList(it, current)
        }
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        if (msgEvent.event == 16752933) {
            // The event must carry an Int position inside qaDataList and a QAContentBeen, or the
            // cast or the index access throws. Only the answer and read counts are copied across.
            val currentPosition = msgEvent.get("position") as Int//位置
            val questionBeen = msgEvent.get("data") as QAContentBeen//问题实体
            qaDataList[currentPosition].answerNum = questionBeen.answerNum
            qaDataList[currentPosition].readNum = questionBeen.readNum
            qaAdapter.notifyDataSetChanged()
        }
    }

}
