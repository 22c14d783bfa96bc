/*
 * Drug search results screen: a keyword arrives through a message event or a load-more gesture,
 * goes to the presenter as a search for page `current`, and comes back in showSearchResults. That
 * method fills the list the adapter draws from and tells the refresh layout whether more pages may
 * follow. `current` is the paging state that ties these steps together: a new keyword resets it to
 * 1, and each page that is shown moves it forward.
 */
package com.eldatro.riskconsult.ui.fragment.search.drug

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.SearchMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import com.eldatro.riskconsult.ui.fragment.search.NewSearchAdapter
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen

import kotlinx.android.synthetic.main.fragment_search.*

class SerchDrugFragment : SearchMVPFragment<SerchDrugPresenterImpl>(), SerchDrugContract.View {

    // Created lazily on the first getPresenter call, with this fragment as its view.
    private val mPresenter by lazy { SerchDrugPresenterImpl(this)}
    // Next page number to request; when it is 1, the next result replaces the list instead of
    // appending to it.
    private var current:Int =1
    private var keyword: String? = null
    private val taskParams :RQSearchTaskBeen by lazy {
        RQSearchTaskBeen()
    }

    override fun getPresenter(): SerchDrugPresenterImpl {
        return mPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun initView(view: View) {
        super.initView(view)
        // Only load-more is enabled, so further pages are fetched through onLoadMore.
        smartRefreshLayout?.setEnableRefresh(false)
        smartRefreshLayout?.setEnableLoadMore(true)
        linearLayoutManager = LinearLayoutManager(getContextOrThrow())
        contentRcv.layoutManager = linearLayoutManager
        contentRcv.adapter = adapter
    }

    override fun setListeners() {
    }
    override fun onFeedbackSubmitted() {
        ToastUtils.create().showToast("提交成功，感谢您的反馈，我们将尽快为您处理")
        // After feedback, a screen with no results falls back to the empty state and hides the
        // hint.
        if (dataList.isEmpty()) {
            showEmpty()
        }
        hintTv?.visibility = View.GONE
        super.onFeedbackSubmitted()
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun searchKeyword(keyword: String?) {
        super.searchKeyword(keyword)
        this.keyword = keyword
        // Callers that start a new keyword set current to 1 first; onLoadMore keeps the advanced
        // value.
        getPresenter().search(this.keyword, current)
    }

    override fun showSearchResults(datas: List<RiskInformationSearchBeen>) {
        // On a first page, old results are cleared; an empty first page shows the empty state,
        // ends loading with false passed where a full page passes true, and leaves current at 1.
        if (current == 1){
            dataList.clear()
            if (datas.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.finishLoad(true, false)
                return
            }
        }
        // E.g. a first page of 20 items makes current 2, so the next load-more requests page 2.
        current++
        dataList.addAll(datas)
        adapter.notifyDataSetChanged()
        // a full page of 20 means more data may follow
        smartRefreshLayout?.finishLoad(true, datas.size == 20)
        if (dataList.isEmpty()) {
            showEmpty()
        } else {
            showContent()
            cdlOne.visibility = View.GONE
            llContent.visibility = View.VISIBLE
        }
        // current is 2 only right after a first page was shown, so the list jumps back to the top
        // for the new keyword.
        if (current == 2) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0)
        }
        hintTv.text = "没有搜到想要的内容？点击请提交关键字“${getKeyWords()}”"
        hintTv.visibility = View.VISIBLE
    }
    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when (msgEvent.event) {
            // search input changed
            16752915 -> {
                val content = msgEvent.get("contenInput") as String
                LogUtils.e("contenInput->$content", "SerchDrugFragment")
                // Empty input shows the cdlOne panel and hides the results without searching.
                if (TextUtils.isEmpty(content)) {
                    cdlOne.visibility = View.VISIBLE
                    llContent.visibility = View.GONE
                } else {
                    // Resets paging so the results replace the old list.
                    current = 1
                    searchKeyword(content)
                }
            }
            // keyword replaced
            16752920 -> {
                val word = msgEvent.get("keyword") as String
                current = 1
                searchKeyword(word)
            }
            // Only logs; the view is left unchanged.
            16752946 -> {
                LogUtils.e("无关键字", "SerchDrugFragment")
            }

        }
    }

    // Only delegates to the superclass.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Assigned in initView, so showSearchResults must not run before it.
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * 数据列表
     */
    private val dataList: MutableList<Any> by lazy {
        // The adapter is given this same list, so every change here is followed by
        // notifyDataSetChanged.
        arrayListOf<Any>()
    }

    /**
     * Adapter
     */
    private val adapter: NewSearchAdapter by lazy {
        // All eight item callbacks forward to the superclass onItemClick.
        NewSearchAdapter(
                getContextOrThrow(),
                dataList,
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                },
                {
                    super.onItemClick(it)
                }
        )
    }




    companion object {
        fun newInstance() = SerchDrugFragment()
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Repeats the stored keyword with the already advanced current, which fetches the next
        // page.
        searchKeyword(keyword)
    }
}
