/*
 * Model for the feedback-detail screen. It builds the Api service on first use and passes the
 * detail request, together with the presenter's observer, to the base subscribe.
 */
package com.eldatro.riskconsult.ui.mine.message.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.MsgDetailsBeen
import io.reactivex.Observer

class MsgDetailsModelImpl : BaseModelImpl<Api>(), MsgDetailsContract.Model {
    /**
     * Created lazily, once per model instance.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadMsgDetails(observer: Observer<BaseEntity<MsgDetailsBeen>>, messageId: String) =
        subscribe(observer, api.getFeedbackDetail(messageId))
}
