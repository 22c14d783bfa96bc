/*
 * Shows a paged question-and-answer list in a RecyclerView, with refresh and load-more gestures
 * asking the presenter for the page number held in current. Results come back through
 * showQAContentList, which appends records to the dataList shared with the adapter, advances
 * current and switches the status view between empty and content. The list kind and id travel in
 * the arguments set by newInstance and are read lazily.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.list

import android.os.Bundle
import com.eldatro.riskconsult.ext.finishLoad
import android.view.View

import androidx.fragment.app.Fragment

import com.dratetix.lib_common.entity.BaseListBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.QAContentAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity

import kotlinx.android.synthetic.main.qa_fragment_list.*

/**
 * 问答区
 */
class QAListFragment : BaseMVPFragment<QAListPresenterImpl>(), QAListContract.View{

    companion object{
        fun newInstance(type:Int,id:String?): Fragment {
            return QAListFragment().apply {
                arguments = Bundle().also {
                    it.putInt("desCode",type)
                    it.putString("id",id)
                }
            }
        }
    }

    /**
     * presenter
     */
    private val mPresenter by lazy { QAListPresenterImpl(this) }

    override fun getPresenter(): QAListPresenterImpl = mPresenter

    /**
     * id
     */
    private val typeId: String? by lazy {
        arguments?.getString("id")
    }

    /**
     * desCode
     */
    private val descCode: Int by lazy {
        // Falls back to 0 when the fragment was created without arguments or without desCode.
        arguments?.getInt("desCode",0) ?: 0
    }

    // Next page to request, starting at 1; only showQAContentList moves it forward and only
    // onRefresh resets it.
    private var current = 1

    /**
     * data
     */
    private val dataList by lazy {
        ArrayList<QAContentBeen>()
    }

    /**
     * 图片显示类
     */
    private val checkBigPicture by lazy { CheckBigPictureDialog() }

    /**
     * adapter
     */
    private val adapter by lazy {
        QAContentAdapter(
            mContext, dataList, 9998,
            { entity,position ->
                onContentItemClick(position)
                // Opens the question's comment screen for the tapped entry's id; picture taps
                // instead show the list in a big-picture dialog starting at the tapped index.
                CommentActivity.start(mContext,entity.id,9999,"问题详情")
            },
            { pictures, position ->
                checkBigPicture.showWithList(childFragmentManager,pictures,position)
            }
        )
    }

    private fun onContentItemClick(position: Int) {}

    override fun getLayoutId(): Int = R.layout.qa_fragment_list

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.also { mRecyclerView ->
            mRecyclerView.adapter = adapter
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getPresenter().loadList(descCode,typeId,null,current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Makes the request ask for page 1; a reply reporting page 1 clears the old rows before
        // adding new ones.
        current = 1
        getPresenter().loadList(descCode,typeId,null,current)
    }

    override fun showQAContentList(result: BaseListBeen<QAContentBeen>) {
        if (result.current == 1){
            dataList.clear()
        }
        // Follows the server's page number, not the local row count: a reply for page 2 sets
        // current to 3.
        current = result.current + 1
        dataList.addAll(result.records)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) mMultipleStatusView?.showEmpty()
        else mMultipleStatusView?.showContent()
        // Ends the pending refresh or load, passing the result's hasMore flag.
        smartRefreshLayout?.finishLoad(true, result.hasMore())
    }

    override fun onRetry() {
    }

    override fun lazyLoad() {
        // The loading view appears only before the first page arrives; later lazy loads fetch the
        // next page quietly.
        if (current == 1) showLoading()
        getPresenter().loadList(descCode,typeId,null,current)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
