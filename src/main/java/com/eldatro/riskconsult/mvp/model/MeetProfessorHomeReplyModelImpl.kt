/*
 * Backs the list of replies on the user's own expert home page: loading a page of replies,
 * deleting one reply and recording a voice playback count. Every method pairs an Api call with the
 * caller's observer and hands both to the inherited subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import com.eldatro.riskconsult.mvp.contract.MeetProfessorHomeReplyContract
import io.reactivex.Observer

class MeetProfessorHomeReplyModelImpl : BaseModelImpl<Api>(), MeetProfessorHomeReplyContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    @Suppress("UNCHECKED_CAST")
    override fun deleteReply(observer: Observer<BaseEntity<Any>>, id: String) {
        // The generic cast is unchecked and only satisfies the compiler; at run time the observer
        // receives the entity that deleteAnswer produces.
        subscribe(observer as Observer<BaseEntity<Boolean>>, api.deleteAnswer(id))
    }

    /** 自己主页的回答（typeCode 2） */
    override fun loadPageList(observer: Observer<BaseEntity<BaseListBeen<MeetProfessorHomeHeadPageBeen>>>, pageNum: Int, pageSize: Int) {
        subscribe(observer, api.getOwnProfessorHomePage(2, pageNum, pageSize))
    }

    override fun submitVoiceTimes(observer: Observer<BaseEntity<Boolean>>, been: VoiceTimesBeen) {
        subscribe(observer, api.addListenTimes(been))
    }
}
