/*
 * Contract for an expert's own answers page. The Presenter loads pages, deletes an answer and
 * reports voice plays. Each of these has a Model call that takes an Observer.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import io.reactivex.Observer

/**
 * 专家主页：我的回答
 */
interface MeetProfessorHomeReplyContract {
    interface View : BaseContract.BaseView {
        fun showError(msg: String?)
        fun onDeleteSuccess(position: Int)
        fun showPageList(list: List<MeetProfessorHomeHeadPageBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * position travels alongside id and comes back through onDeleteSuccess, while the Model
         * call itself takes only id.
         */
        fun deleteReply(id: String, position: Int)
        /**
         * Paged by pageNum and pageSize; the items arrive wrapped in BaseListBeen.
         */
        fun loadPageList(pageNum: Int, pageSize: Int)
        /**
         * The Model reports a Boolean result, and the View declares no callback for it.
         */
        fun submitVoiceTimes(been: VoiceTimesBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun deleteReply(observer: Observer<BaseEntity<Any>>, id: String)
        fun loadPageList(observer: Observer<BaseEntity<BaseListBeen<MeetProfessorHomeHeadPageBeen>>>, pageNum: Int, pageSize: Int)
        fun submitVoiceTimes(observer: Observer<BaseEntity<Boolean>>, been: VoiceTimesBeen)
    }
}
