/*
 * Presenter for a reply list screen. Each public method passes a new CommonObserver to the model,
 * and that observer forwards the model's result to a view method. deleteReply wraps its request in
 * showLoading and dismissLoading, and it calls dismissLoading in both the success and the failure
 * branch. loadPageList takes the paged wrapper and hands only its records to the view.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import com.eldatro.riskconsult.mvp.contract.MeetProfessorHomeReplyContract
import com.eldatro.riskconsult.mvp.model.MeetProfessorHomeReplyModelImpl

class MeetProfessorHomeReplyPresenterImpl(
    view: MeetProfessorHomeReplyContract.View
):BasePresenterImpl<MeetProfessorHomeReplyContract.View, MeetProfessorHomeReplyContract.Model>(view), MeetProfessorHomeReplyContract.Presenter {
    /**
     * The model is built on first access, so it is not created until the first request needs it.
     */
    override val model: MeetProfessorHomeReplyContract.Model by lazy {
        MeetProfessorHomeReplyModelImpl()
    }

    override fun deleteReply(id: String, position: Int) {
        view.showLoading()
        // Only the id is sent to the model. The position stays inside the observer and comes back
        // unchanged, so a call with position 4 reports 4 to onDeleteSuccess.
        model.deleteReply(object : CommonObserver<Any>() {
            override fun onFailure(msg: String?) {
                // The error is shown before loading is dismissed, which matches the order in the
                // success branch.
                view.showError(msg)
                view.dismissLoading()
            }

            override fun onSuccess(t: Any) {
                view.onDeleteSuccess(position)
                view.dismissLoading()
            }
        }, id)
    }

    override fun loadPageList(pageNum: Int, pageSize: Int) {
        // pageNum and pageSize go to the model unchanged, after the observer.
        model.loadPageList(object : CommonObserver<BaseListBeen<MeetProfessorHomeHeadPageBeen>>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: BaseListBeen<MeetProfessorHomeHeadPageBeen>) {
                // Only the records list reaches the view, and the other fields of BaseListBeen are
                // not passed on.
                view.showPageList(t.records)
            }

        }, pageNum, pageSize)
    }

    override fun submitVoiceTimes(been: VoiceTimesBeen) {
        model.submitVoiceTimes(object : CommonObserver<Boolean>() {
            override fun onSuccess(t: Boolean) {
                handleResult(t)
            }

            fun handleResult(t: Boolean) {

            }

            override fun onFailure(msg: String?) {
            }

        }, been)
    }
}
