/*
 * Declares the roles for the learning credit task screen: the presenter asks the model for one
 * TaskAllBeen, and the view displays it.
 */
package com.eldatro.riskconsult.ui.score.task

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.TaskAllBeen
import io.reactivex.Observer

/**
 * 学习积分
 */
interface ScoreContract {
    interface View : BaseContract.BaseView {
        fun showScoreInfo(result: TaskAllBeen)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadScoreInfo()
    }

    interface Model : BaseContract.BaseModel {
        fun getScoreInfo(observer: Observer<BaseEntity<TaskAllBeen>>)
    }
}
