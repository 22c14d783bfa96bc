/*
 * Search contract. The Presenter asks for associate words by keyword and type and submits
 * keywords, and the Model makes both requests. The View gets the words back together with the
 * keyword they were fetched for.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.AssociateWordBeen
import io.reactivex.Observer

/**
 * 综合搜索：联想词、提交搜索词
 */
interface MultipleSearcContract {
    interface View : BaseContract.BaseView {
        fun showAssociateWords(list: List<AssociateWordBeen>, keyword: String?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun pAssociateWord(keyword: String?, type: String)
        fun pSumbitKeyword(keyword: String?)
    }

    interface Model : BaseContract.BaseModel {
        fun getAssociateWord(observer: Observer<BaseEntity<List<AssociateWordBeen>>>, keyword: String?, type: String)
        fun submitKeyword(observer: Observer<BaseEntity<Boolean>>, keyword: String?)
    }
}
