/*
 * Searches study materials in four category tabs and attaches any result to the consultation named
 * by the diagId extra. On start it loads up to 50 already attached materials and keeps their ids
 * in addedIds. Each SearchMoreFragment page marks a result as added when its id is in that set.
 * The first search builds the pager, and later searches reuse its pages. A successful add sets
 * RESULT_OK for the activity that called start.
 */
package com.eldatro.riskconsult.ui.consultation.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.RQDiagBeen
import com.eldatro.riskconsult.ui.consultation.review.PageAdapter
import com.eldatro.riskconsult.ui.consultation.search.more.SearchMoreFragment
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.consultation_activity_search.*

/** 会诊学习资料搜索：按分类（headType）分页搜索，点"添加"把资料加入会诊 diagId */
class SearchActivity : BaseCenterActivity() {
    companion object {
        fun start(activity: Activity, diagId: String, requestCode: Int) =
            activity.startActivityForResult(Intent(activity, SearchActivity::class.java).putExtra("diagId", diagId), requestCode)
    }

    private val tabTitles = arrayOf("指南", "医例", "药物", "防范要点")
    // Paired with tabTitles by index; each value goes to one SearchMoreFragment as its headType.
    private val headTypes = intArrayOf(16, 3, 17, 0)

    override fun getLayoutId() = R.layout.consultation_activity_search

    override fun getTitleText() = "添加学习资料"

    /** 已加入本会诊的资料 id：进入时读出，添加成功后记下，各页结果据此显示"已添加" */
    val addedIds = mutableSetOf<String>()

    @SuppressLint("CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {
        tvSearch.setOnClickListener { search(edtSearch.text.toString().trim()) }
        // Errors from this load are ignored, so addedIds may start empty.
        NetManager.getInstance().create(ConsultationApi::class.java).loadArticles(intent.getStringExtra("diagId").orEmpty(), 1, 50)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ r -> r.result?.records?.forEach { addedIds += it.id }; showAdded() }) {}
    }

    private fun search(keyword: String) {
        // A keyword that is empty after trimming only shows a toast.
        if (keyword.isEmpty()) return ToastUtils.create().showToast("请输入关键词")
        // Pages are created once, with the first keyword. Later keywords go to the existing
        // fragments through their search method.
        if (mViewPager.adapter == null) {
            mViewPager.adapter = PageAdapter(supportFragmentManager, tabTitles, headTypes.map { SearchMoreFragment.newInstance(it, keyword) })
            // Keeps all four pages alive, so showAdded and later searches reach every one of them.
            mViewPager.offscreenPageLimit = headTypes.size
            mTabLayout.setupWithViewPager(mViewPager)
        } else supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>().forEach { it.search(keyword) }
    }

    /** 把一条资料加入会诊，成功后该条的"添加"变为"已添加" */
    @SuppressLint("CheckResult")
    fun handleNewTitles(data: DataSearchBeen, view: View) {
        NetManager.getInstance().create(ConsultationApi::class.java).submitDiag(RQDiagBeen(intent.getStringExtra("diagId").orEmpty(), data.id, data.resType))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Any code other than 200 shows the response msg and changes nothing.
                if (it.code == 200) {
                    addedIds += data.id
                    showAdded()
                    setResult(RESULT_OK)
                } else ToastUtils.create().showToast(it.msg)
            }) { ToastUtils.create().showToast("添加失败") }
    }

    // Recomputes added for every loaded result on every page from addedIds, so an item shows as
    // added in every tab where it appears.
    private fun showAdded() = supportFragmentManager.fragments.filterIsInstance<SearchMoreFragment>().forEach { f ->
        f.dataList.forEach { if (it is DataSearchBeen) it.added = it.id in addedIds }; f.adapter.notifyDataSetChanged() }
}
