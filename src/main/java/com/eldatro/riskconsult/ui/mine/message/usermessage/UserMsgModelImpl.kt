/*
 * Fetches pages of the user's feedback through Api with a fixed page size of 20. The caller
 * supplies only the page number.
 */
package com.eldatro.riskconsult.ui.mine.message.usermessage

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.UserMsgBeen
import io.reactivex.Observer

class UserMsgModelImpl : BaseModelImpl<Api>(), UserMsgContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * Only current varies. The 20 is hard-coded here, so any view that detects the last page by
     * size has to compare against the same number.
     */
    override fun loadUserMsgs(observer: Observer<BaseEntity<BaseListBeen<UserMsgBeen>>>, current: Int) =
        subscribe(observer, api.getUserFeedbackPage(current, 20))
}
