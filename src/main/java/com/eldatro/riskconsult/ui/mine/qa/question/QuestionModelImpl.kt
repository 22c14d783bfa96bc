/*
 * Fetches one page of the user's questions from the Api, which is created lazily through
 * NetManager, and subscribes the presenter's observer to that request.
 */
package com.eldatro.riskconsult.ui.mine.qa.question

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen

import io.reactivex.Observer

class QuestionModelImpl : BaseModelImpl<Api>(),QuestionContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadQuestions(observer: Observer<BaseEntity<BaseListBeen<QAContentBeen>>>, current: Int) {
        // The page size is fixed at 20, which matches the full-page check in QuestionFragment.
        subscribe(observer,api.getMyQuestions(current, 20))
    }
}
