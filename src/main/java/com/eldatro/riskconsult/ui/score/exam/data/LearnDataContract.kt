/*
 * Defines the contract for the learning-material screen. The model fetches every item for an exam
 * id in one call, and the view receives the complete list to show.
 */
package com.eldatro.riskconsult.ui.score.exam.data

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.NetExamDataBeen
import io.reactivex.Observer

/**
 * 考试学习资料
 */
interface LearnDataContract {
    interface View : BaseContract.BaseView {
        fun showData(list: List<NetExamDataBeen>)
    }

    interface Model : BaseContract.BaseModel {
        fun getAllData(observer: Observer<BaseEntity<List<NetExamDataBeen>>>, examId: String)
    }
}
