/*
 * Runs risk-information searches through the multiple-search model and keyword submissions through
 * a second model. It forwards results to the view, or shows the error message as a toast.
 */
package com.eldatro.riskconsult.ui.fragment.search.drug

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.mvp.contract.MultipleSearchTwoContract
import com.eldatro.riskconsult.mvp.model.MultipleSearcModelImpl
import com.eldatro.riskconsult.mvp.model.MultipleSearchTwoModelImpl
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen

class SerchDrugPresenterImpl(view: SerchDrugContract.View) :
    BasePresenterImpl<SerchDrugContract.View, MultipleSearchTwoContract.Model>(view), SerchDrugContract.Presenter {
    override val model: MultipleSearchTwoContract.Model by lazy { MultipleSearchTwoModelImpl() }
    /**
     * Both models are created lazily, on first use.
     */
    private val keywordModel by lazy { MultipleSearcModelImpl() }

    /** 风险资讯（类型 7）第 current 页 */
    override fun search(keyword: String?, current: Int) = model.searchByType(object : CommonObserver<List<Any>>() {
        // The model returns mixed item types. filterIsInstance keeps only
        // RiskInformationSearchBeen and drops the rest silently, so a page can show fewer items
        // than the server sent.
        override fun onSuccess(t: List<Any>) = view.showSearchResults(t.filterIsInstance<RiskInformationSearchBeen>())
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, keyword, 7, current, null)

    /**
     * Any successful reply calls onFeedbackSubmitted, whatever the Boolean's value.
     */
    override fun submitKeyword(keyword: String?) = keywordModel.submitKeyword(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.onFeedbackSubmitted()
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, keyword)
}
