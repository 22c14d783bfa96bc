/*
 * Runs a combined search: it shows stored history as tags, offers suggestion words while typing
 * and, on search, stores the word and shows results for the selected tab. Tab 0 is a
 * SerchDrugFragment that gets the keyword through an RxBus event, while the other tabs load a
 * keyword list through the second presenter into a shared RecyclerView. keyword holds the last
 * submitted search and gates both tab loading and suggestion display. Each search also submits a
 * search task.
 */
package com.eldatro.riskconsult.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_sqlite.history.HistoryDBManager
import com.dratetix.lib_sqlite.history.search.all.SearchAllHistoryDao
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MechanismTagAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.fragment.SearchMVPFragment
import com.eldatro.riskconsult.entity.commont.AssociateWordBeen
import com.eldatro.riskconsult.entity.commont.DownloadInfoBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen
import com.eldatro.riskconsult.mvp.contract.MultipleSearcContract
import com.eldatro.riskconsult.mvp.contract.MultipleSearchTwoContract
import com.eldatro.riskconsult.mvp.presenter.MultipleSearcPresenterImpl
import com.eldatro.riskconsult.mvp.presenter.MultipleSearchTwoPresenterImpl
import com.eldatro.riskconsult.ui.fragment.search.NewSearchAdapter
import com.eldatro.riskconsult.ui.fragment.search.drug.SerchDrugFragment
import com.google.android.material.tabs.TabLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_multiple_search.*

/**
 * 综合搜索：搜索历史、联想词；资讯页为 SerchDrugFragment，专家/机构/资料/视频/直播/学院按类型搜索；搜索后完成搜索任务
 */
class MultipleSearchActivity : BaseMVPActivity<MultipleSearcPresenterImpl>(), MultipleSearcContract.View, MultipleSearchTwoContract.View {
    private val mPresenter by lazy { MultipleSearcPresenterImpl(this) }
    private val twoPresenter by lazy { MultipleSearchTwoPresenterImpl(this) }
    private val historyDB by lazy { HistoryDBManager(this, SearchAllHistoryDao.tableName) }
    // Each pair is the tab label and the type code sent with keyword list requests; the code at
    // index 0 is never sent, since that tab uses the fragment.
    private val tabs = arrayOf("资讯" to 7, "专家" to 10, "机构" to 11, "资料" to 0, "视频" to 9, "直播" to 19, "学院" to 22)
    private val dataList = mutableListOf<Any>()
    // Last submitted search; empty until the first search, which keeps tab switches from loading
    // anything before then.
    private var keyword = ""

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_multiple_search

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        tvCancel.setOnClickListener { finish() }
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(edtSearch.text.toString().trim()) }
        }
        // Every non-blank change requests suggestions, so several responses can be in flight;
        // showAssociateWords drops stale ones.
        edtSearch.doAfterTextChanged { if (!it.isNullOrBlank()) getPresenter().pAssociateWord(it.toString(), "0") }
        tabs.forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it.first)) }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        rcvResult.layoutManager = LinearLayoutManager(this)
        val open: (Any) -> Unit = { SearchMVPFragment.openResult(this, it) }
        // The same opener is given for every item kind the adapter accepts.
        rcvResult.adapter = NewSearchAdapter(this, dataList, open, open, open, open, open, open, open, open)
        // commitNow adds the fragment synchronously, so it already exists when a search posts its
        // event.
        supportFragmentManager.beginTransaction().add(R.id.flFragment, SerchDrugFragment.newInstance()).commitNow()
    }

    override fun initData(savedInstanceState: Bundle?) = loadHistory()

    @SuppressLint("CheckResult")
    private fun loadHistory() {
        // Rebuilds the history tags from the full stored list each time it is called.
        historyDB.getAllData().subscribe { showWords(flHistory, it) }
    }

    private fun showWords(layout: TagFlowLayout, words: List<String>) {
        layout.adapter = MechanismTagAdapter(this, words)
        // Returning true marks the tap as handled; the word is put in the box and searched at
        // once.
        layout.setOnTagClickListener { _, position, _ ->
            edtSearch.setText(words[position])
            search(words[position])
            true
        }
    }

    @SuppressLint("CheckResult")
    private fun search(word: String) {
        // Empty or blank input (trimmed by the caller) does nothing, so neither history nor
        // results change.
        if (word.isEmpty()) return
        keyword = word
        // History is reloaded only after the insert completes, so the new word appears among the
        // tags.
        historyDB.insertHistory(word).subscribe { loadHistory() }
        llHistory.visibility = View.GONE
        flAssociate.visibility = View.GONE
        llResult.visibility = View.VISIBLE
        // The word is posted on the bus for subscribers such as the news tab fragment.
        RxBus.getInstance().post(MsgEvent(16752915).apply { put("contenInput", word) })
        // Refreshes whichever tab is currently selected with the new keyword.
        showTab()
        twoPresenter.submitSearchTask(RQSearchTaskBeen().apply { keyWord = word })
    }

    /** 资讯页之外的类型按关键字搜第一页 */
    private fun showTab() {
        // Only one of the fragment and the result list is visible: position 0 shows the fragment,
        // any other tab the list.
        val position = mTabLayout.selectedTabPosition
        tvEmpty.visibility = View.GONE
        flFragment.visibility = if (position == 0) View.VISIBLE else View.GONE
        rcvResult.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Results always start at page 1 with 20 items, using the tab's type code.
        if (position > 0 && keyword.isNotEmpty()) twoPresenter.loadKeywordList(keyword, 1, 20, tabs[position].second)
    }

    override fun showAssociateWords(list: List<AssociateWordBeen>, keyword: String?) {
        // Skips a response whose word no longer matches the box, or equals the searched keyword,
        // so suggestions do not reappear over results.
        if (keyword != edtSearch.text.toString() || keyword == this.keyword) return
        flAssociate.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        showWords(flAssociate, list.map { it.word })
    }

    // Each result list replaces the previous one; an empty list shows the empty hint.
    override fun showKeywordList(list: List<Any>) {
        dataList.clear()
        dataList.addAll(list)
        rcvResult.adapter?.notifyDataSetChanged()
        tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showEmailResult(result: Boolean) {}

    override fun showDownloadInfo(been: DownloadInfoBeen) {}

    // Retry reruns the last search; with no search yet, the empty keyword makes it a no-op.
    override fun onRetryClick() = search(keyword)

    override fun onDestroy() {
        super.onDestroy()
        // The second presenter is detached here; the history database is closed after it.
        twoPresenter.detachView()
        historyDB.close()
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MultipleSearchActivity::class.java))
    }
}
