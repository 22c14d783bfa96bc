/*
 * Connects the system-message view to its model. It asks the model for a page and forwards the
 * records of each successful response to the view. Failed requests produce no callback to the
 * view.
 */
package com.eldatro.riskconsult.ui.mine.message.systemmessage

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen

class SystemMsgPresenterImpl(
    view: SystemMsgContract.View
) : BasePresenterImpl<SystemMsgContract.View,SystemMsgContract.Model>(view),
    SystemMsgContract.Presenter {
    override val model by lazy { SystemMsgModelImpl() }

    override fun loadMessages(current: Int) {
        model.loadSystemMsgs(object : CommonObserver<BaseListBeen<SystemMsgBeen>>() {
            override fun onFailure(msg: String?) {

            }

            override fun onSuccess(t: BaseListBeen<SystemMsgBeen>) {
                // Only the records list is passed on, so the view sees just the items of the
                // requested page.
                view.showSystemMsgs(t.records)
            }

        },current)
    }
}
