/*
 * Drives the second registration step on top of RegisterNextModelImpl. The load methods fill the
 * form's options and earlier data and swallow failures, while register and queryAuditState show
 * failures as toasts. register reports the server's Boolean, whereas queryAuditState treats any
 * successful user-info response as success.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.DeparmentBeen
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen
import com.eldatro.riskconsult.entity.commont.HeadBeen
import com.eldatro.riskconsult.entity.commont.RqRegisterEx
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.entity.commont.WebBeen
import com.eldatro.riskconsult.mvp.contract.RegisterNextContract
import com.eldatro.riskconsult.mvp.model.RegisterNextModelImpl

class RegisterNextPresenterImpl(view: RegisterNextContract.View) :
    BasePresenterImpl<RegisterNextContract.View, RegisterNextContract.Model>(view) {
    override val model: RegisterNextContract.Model by lazy { RegisterNextModelImpl() }

    /**
     * Builds a quiet observer: false goes to CommonObserver's first parameter and onFailure does
     * nothing, so on a failed load the view is simply not called.
     */
    private fun <T> observer(success: (T) -> Unit) = object : CommonObserver<T>(false) {
        override fun onSuccess(t: T) = success(t)
        override fun onFailure(msg: String?) {}
    }

    /** 已填写（或被驳回）的资料 */
    fun loadRegisterInfo() = model.requestRegisterInfo(observer { view.showRegisterInfo(it) })

    /**
     * Only the records of the returned page are passed on.
     */
    fun loadDepartments() = model.requestDepartments(observer<BaseListBeen<DeparmentBeen>> { view.initDepartmentOptions(it.records) })

    fun loadDoctorTitles() = model.requestDoctorTitles(observer<List<DoctorTitleBeen>> { view.initDoctorTitleOptions(it) })

    fun loadDefaultHead() = model.requestDefaultHead(observer<HeadBeen> { view.showHeadPortrait(it) })

    fun loadUserAgreement() = model.requestUserAgreement(observer<WebBeen> { view.showUserAgreement(it) })

    /** 提交资料：结果为 true 时已通过审核 */
    fun register(body: RqRegisterEx) = model.requestRegister(object : CommonObserver<Boolean>() {
        override fun onSuccess(t: Boolean) = view.onRegisterResult(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, body)

    /** 查询审核状态：账号可用即资料已提交 */
    fun queryAuditState() = model.requestAuditState(object : CommonObserver<UserBeen>() {
        // The UserBeen is not inspected; reaching onSuccess is enough to call onRegisterSuccess.
        override fun onSuccess(t: UserBeen) = view.onRegisterSuccess()
        override fun onFailure(msg: String?) = view.showToast(msg)
    })
}
