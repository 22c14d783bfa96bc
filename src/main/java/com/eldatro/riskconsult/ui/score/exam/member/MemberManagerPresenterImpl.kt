/*
 * Presenter whose one method, load, asks for a page of members. It passes the whole page to the
 * view, or shows the failure message as a toast.
 */
package com.eldatro.riskconsult.ui.score.exam.member

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.score.exam.entity.ExamMemberBeen

class MemberManagerPresenterImpl(view: MemberManagerContract.View) :
    BasePresenterImpl<MemberManagerContract.View, MemberManagerContract.Model>(view), BaseContract.BasePresenter {
    override val model: MemberManagerContract.Model by lazy { MemberManagerModelImpl() }

    /**
     * Each call gets a new observer and no state is kept, so overlapping responses reach
     * showMembers in the order they arrive.
     */
    fun load(examId: String, groupCode: String, current: Int) = model.getMembers(object : CommonObserver<BaseListBeen<ExamMemberBeen>>() {
        override fun onSuccess(t: BaseListBeen<ExamMemberBeen>) = view.showMembers(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, examId, groupCode, current)
}
