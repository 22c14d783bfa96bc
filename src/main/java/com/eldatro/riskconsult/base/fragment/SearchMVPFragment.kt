/*
 * Base search-results fragment that remembers the last keyword searched and lets the user send it
 * to the presenter by tapping the hintTv view. The first lazy load searches the keyword from the
 * arguments and retry repeats the last keyword. Subclasses override searchKeyword; the base
 * version records the keyword and reveals the hint. Result clicks are routed by item type to the
 * matching detail screen.
 */
package com.eldatro.riskconsult.base.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.college.collegedetails.CollegeDetailsActivity
import com.eldatro.riskconsult.ui.fragment.search.entity.CollegeSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.ExpertSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.LiveSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.VideoSearchBeen
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.obrivex.ultrasound.R

/**
 * 搜索结果Fragment基类：记录当前关键字；点“没有搜到”提示提交关键字
 */
abstract class SearchMVPFragment<P : SearchMVPFragment.Presenter> : BaseMVPFragment<P>() {

    /** 能提交没搜到的关键字 */
    interface Presenter : BaseContract.BasePresenter {
        /**
         * Receives the last keyword searched, which is null before any search.
         */
        fun submitKeyword(keyword: String?)
    }

    private var keyWords: String? = null

    override fun initView(view: View) {
        super.initView(view)
        // Layouts without a hintTv view get no submit action; the listener reads keyWords when
        // tapped, so it always sends the latest keyword.
        view.findViewById<View>(R.id.hintTv)?.setOnClickListener { getPresenter().submitKeyword(keyWords) }
        // Runs after the hint listener is attached, giving subclasses their own listener setup
        // once the view exists.
        setListeners()
    }

    abstract fun setListeners()

    abstract fun notifyDataSetChanged()

    /** 首次可见时按 arguments 中的 keyword 搜索 */
    override fun lazyLoad() {
        // Does nothing when there are no arguments or no keyword entry.
        arguments?.getString("keyword")?.let { searchKeyword(it) }
    }

    /**
     * Retries with the last recorded keyword, which may be null if no search has run.
     */
    override fun onRetry() = searchKeyword(keyWords)

    /** 搜过之后显示“没有搜到？提交关键字”提示 */
    open fun searchKeyword(keyword: String?) {
        keyWords = keyword
        // view is null before creation or after destruction, in which case only the keyword is
        // stored.
        view?.findViewById<View>(R.id.hintTv)?.visibility = View.VISIBLE
    }

    fun getKeyWords(): String? = keyWords

    /** 关键字反馈提交成功 */
    open fun onFeedbackSubmitted() {}

    /** 搜索结果条目点击 */
    open fun onItemClick(item: Any) = openResult(getContextOrThrow(), item)

    companion object {
        /** 打开搜索结果对应的页面（机构、分组标题没有详情页） */
        fun openResult(context: Context, item: Any) {
            // Any other item type matches no branch and nothing is started.
            when (item) {
                is RiskInformationSearchBeen -> RichTextActivity.start(context, item.id, 6, 0)
                is DataSearchBeen -> RichTextActivity.start(context, item.id, 0, 0)
                is ExpertSearchBeen -> context.startActivity(Intent(context, ExpertHomeActivity::class.java).putExtra("userId", item.userId))
                is VideoSearchBeen -> context.startActivity(Intent(context, TVDetailsActivity::class.java).putExtra("id", item.id))
                is LiveSearchBeen -> LivePlayActivity.start(context, item.id, item.title)
                is CollegeSearchBeen -> context.startActivity(Intent(context, CollegeDetailsActivity::class.java).putExtra("collegeId", item.id))
            }
        }
    }
}
