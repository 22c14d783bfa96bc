/*
 * Normal-value contract with two queries by typeId: a paged loadMultipleTypes and an unpaged
 * loadTypes, each with its own View callback. Both deliver plain lists of MultipleTypeBeen, not
 * BaseListBeen pages.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import io.reactivex.Observer

/**
 * 正常值：一级分类与其下的分类
 */
interface NormalValueContract {
    interface View : BaseContract.BaseView {
        fun showMultipleTypes(list: List<MultipleTypeBeen>)
        fun showTypes(list: List<MultipleTypeBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadMultipleTypes(typeId: Int, pageNum: Int)
        fun loadTypes(typeId: Int)
    }

    interface Model : BaseContract.BaseModel {
        fun loadMultipleTypes(observer: Observer<BaseEntity<List<MultipleTypeBeen>>>, typeId: Int, pageNum: Int)
        fun loadTypes(observer: Observer<BaseEntity<List<MultipleTypeBeen>>>, typeId: Int)
    }
}
