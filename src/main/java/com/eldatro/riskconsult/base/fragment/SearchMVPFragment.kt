package com.eldatro.riskconsult.base.fragment

import android.view.View
import com.eldatro.riskconsult.base.mvp.BaseContract

/**
 * 搜索结果Fragment基类：记录当前关键字
 */
abstract class SearchMVPFragment<P : BaseContract.BasePresenter> : BaseMVPFragment<P>() {

    private var keyWords: String? = null

    override fun initView(view: View) {
        super.initView(view)
        setListeners()
    }

    abstract fun setListeners()

    abstract fun notifyDataSetChanged()

    /** 首次可见时按 arguments 中的 keyword 搜索 */
    override fun lazyLoad() {
        arguments?.getString("keyword")?.let { searchKeyword(it) }
    }

    override fun onRetry() = searchKeyword(keyWords)

    open fun searchKeyword(keyword: String?) {
        keyWords = keyword
    }

    fun getKeyWords(): String? = keyWords

    /** 关键字反馈提交成功 */
    open fun onFeedbackSubmitted() {}

    /** 搜索结果条目点击 */
    open fun onItemClick(item: Any) {}
}
