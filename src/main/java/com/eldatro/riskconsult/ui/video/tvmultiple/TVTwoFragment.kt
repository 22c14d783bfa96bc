/*
 * Shows a paged list of TV content: the fragment asks the presenter for a page, and the presenter
 * calls back into showSearchResults, which fills the list that backs the adapter. The page counter
 * current starts at 1 and is reset by pull-to-refresh and by the type-selection event. It advances
 * only after a non-empty page is shown. lazyLoad and onRetry do nothing, so the list stays empty
 * until a refresh, a load-more or that event fires. Tapping an item opens the details screen with
 * a shared-element transition, and its share action shows one reused share dialog.
 */
package com.eldatro.riskconsult.ui.video.tvmultiple

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.TVContentAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.TVContentBeen
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty

class TVTwoFragment : BaseMVPFragment<TVTwoPresenterImpl>() , TVTwoContract.View {

    companion object {
        fun newInstance(typeId: Int): TVTwoFragment {
            val fragment = TVTwoFragment()
            val bundle = Bundle()
            bundle.putInt("descCode", typeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once from the arguments set by newInstance; it defaults to 0 when the key is missing
     * and is null only if the fragment has no arguments.
     */
    private val descCode : Int? by lazy { arguments?.getInt("descCode", 0) }
    /**
     * Null means no type filter, and it stays null until the selection event sets a non-empty id.
     */
    private var typeId : String? = null

    private val mPresenter: TVTwoPresenterImpl by lazy { TVTwoPresenterImpl(this) }
    override fun getPresenter(): TVTwoPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.fragment_tv_two

    /**
     * One-based number of the next page to request.
     */
    private var current = 1

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun lazyLoad() {}

    override fun onRetry() {}

    private fun requestData() {
        // The full loading indicator is shown only for the first page; later pages rely on the
        // refresh layout's footer.
        if (current == 1) showLoading()
        mPresenter.requestList(typeId, descCode, null, current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        current = 1
        requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // current is not reset here, so the request asks for the page after the last one shown.
        super.onLoadMore(refreshLayout)
        requestData()
    }

    private val contentDataList: MutableList<TVContentBeen> by lazy { mutableListOf<TVContentBeen>() }

    private val adapter: TVContentAdapter by lazy {
        TVContentAdapter(
            context,
            contentList = contentDataList,
            openDetails = { dataBeen, shareView -> startDetails(dataBeen, shareView) },
            showShare = { showShareDialog() }
        )
    }

    private fun showShareDialog(){
        shareDialog.showDialog(childFragmentManager, shareDialog::class.java.simpleName)
    }

    /**
     * Created lazily and then reused, so every share tap shows the same dialog instance.
     */
    private val shareDialog : TVShareDialog by lazy { TVShareDialog() }

    override fun showSearchResults(datas: MutableList<TVContentBeen>) {
        // A first page replaces the list; an empty first page shows the empty state, ends loading
        // with no further paging, and returns without advancing current.
        if (current == 1) {
            contentDataList.clear()
            if (datas.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true, false)
                dismissLoading()
                return
            }
        }
        current += 1
        contentDataList.addAll(datas)
        adapter.notifyDataSetChanged()
        // A full page of 20, matching the model's page size, leaves load-more enabled; for
        // example, 13 items mark the end of the list.
        smartRefreshLayout?.finishLoad(true, datas.size == 20)
        resetStatus()
        dismissLoading()
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when(msgEvent.event){
            // carries the selected type id
            16752902 -> {
                // An empty id clears the filter, and paging restarts from page 1.
                typeId = msgEvent["id"] as String?
                if (TextUtils.isEmpty(typeId)) typeId = null
                current = 1
                requestData()
            }
        }
    }

    /**
     * The tapped view is the shared element under the name ivCover, and the cover url and id
     * travel as extras.
     */
    private fun startDetails(bean: TVContentBeen, v: View) {
        startActivity(
            Intent(context, TVDetailsActivity::class.java).apply {
                putExtra("url", bean.coverUrl)
                putExtra("id", bean.id)
            },
            ActivityOptions.makeSceneTransitionAnimation(activity, v, "ivCover").toBundle()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
