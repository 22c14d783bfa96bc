/*
 * Article detail contract. The Presenter loads a RichTextBeen by id and type and toggles its
 * collected state, and the View shows both. The Model adds no members.
 */
package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.RichTextBeen

interface RichTextContract {
    interface Model : BaseContract.BaseModel

    interface View : BaseContract.BaseView {
        fun showDetail(been: RichTextBeen)
        fun showCollect(isCollect: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadDetail(id: String, type: Int)
        fun collect(id: String, isCollect: Boolean)
    }
}
