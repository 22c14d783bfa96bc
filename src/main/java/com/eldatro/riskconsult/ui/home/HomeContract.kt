/*
 * Declares the home screen's MVP roles. The presenter loads the grid for an expired or active
 * account, the home sections, a notice text and AI login data. The view receives these as grid
 * items, section data, a notice string and a list that opens the AI home. The model fetches them
 * through Observers, plus a status flag that the presenter does not expose.
 */
package com.eldatro.riskconsult.ui.home

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.HomeDataBeen
import com.eldatro.riskconsult.entity.commont.HomeGridBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import io.reactivex.Observer

interface HomeContract {
    interface View : BaseContract.BaseView {
        fun showGrid(list: List<HomeGridBeen>)
        fun showHomeData(data: HomeDataBeen)
        /** 今日学分提示 */
        fun showNotice(text: String)
        fun openAiHome(list: MutableList<AILoginBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadGrid(expired: Boolean)
        fun loadHomeData()
        fun fetchNotice()
        fun loadAiLogin()
    }

    interface Model : BaseContract.BaseModel {
        fun fetchNotice(observer: Observer<BaseEntity<String>>)
        /**
         * Unlike the other model calls, the grid observer receives the list itself, not one
         * wrapped in BaseEntity.
         */
        fun loadGrid(observer: Observer<List<HomeGridBeen>>, expired: Boolean)
        fun fetchStatus(observer: Observer<BaseEntity<Boolean>>)
        fun loadHomeData(observer: Observer<BaseEntity<HomeDataBeen>>)
        fun loadAiLogin(observer: Observer<BaseEntity<MutableList<AILoginBeen>>>)
    }
}
