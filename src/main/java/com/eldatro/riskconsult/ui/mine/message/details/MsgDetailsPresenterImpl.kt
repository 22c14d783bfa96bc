/*
 * Drives one feedback-detail load. It shows loading on the view, asks the model, and routes
 * success to showMsgDetails and failure to the status page.
 */
package com.eldatro.riskconsult.ui.mine.message.details

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MsgDetailsBeen

class MsgDetailsPresenterImpl(view: MsgDetailsContract.View) :
    BasePresenterImpl<MsgDetailsContract.View, MsgDetailsContract.Model>(view), MsgDetailsContract.Presenter {
    override val model: MsgDetailsContract.Model by lazy { MsgDetailsModelImpl() }

    fun loadMsgDetails(messageId: String) {
        view.showLoading()
        model.loadMsgDetails(object : CommonObserver<MsgDetailsBeen>() {
            override fun onSuccess(t: MsgDetailsBeen) = view.showMsgDetails(t)
            // The error text is dropped, and the view only gets its generic status page, whose
            // retry reloads.
            override fun onFailure(msg: String?) = view.showStatus()
        }, messageId)
    }
}
