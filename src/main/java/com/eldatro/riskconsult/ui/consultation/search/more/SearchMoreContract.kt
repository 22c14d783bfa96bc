/*
 * Contract for one search category page. The presenter searches by keywords, type and page number,
 * with an optional page size. The view receives the raw result list.
 */
package com.eldatro.riskconsult.ui.consultation.search.more

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import io.reactivex.Observer

/** 学习资料搜索的一个分类（type 即 headType） */
interface SearchMoreContract {
    interface View : BaseContract.BaseView {
        fun showResults(datas: List<Any>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun search(keywords: String?, type: Int, current: Int, size: Int? = null)
    }

    interface Model : BaseContract.BaseModel {
        fun search(observer: Observer<BaseEntity<List<Any>>>, keywords: String?, type: Int, current: Int, size: Int?)
    }
}
