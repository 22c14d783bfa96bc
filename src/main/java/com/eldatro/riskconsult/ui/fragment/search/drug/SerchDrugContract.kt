/*
 * Declares the risk-information keyword search. The presenter searches one page for a keyword and,
 * through SearchMVPFragment.Presenter, also submits keywords. The view shows results or confirms
 * that feedback was sent.
 */
package com.eldatro.riskconsult.ui.fragment.search.drug

import com.eldatro.riskconsult.base.fragment.SearchMVPFragment
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen

/**
 * 资讯搜索：按关键字分页搜索，没搜到时提交关键字
 */
interface SerchDrugContract {
    interface View : BaseContract.BaseView {
        fun showSearchResults(datas: List<RiskInformationSearchBeen>)
        fun onFeedbackSubmitted()
    }

    interface Presenter : SearchMVPFragment.Presenter {
        fun search(keyword: String?, current: Int)
    }
}
