/*
 * Sends the three login-screen requests: password login, SMS-code login and asking for a login
 * code. Each method builds one call on the Api and hands it, with the caller's observer, to the
 * inherited subscribe, so the observer gets whatever that call produces.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.LonginBeen
import com.eldatro.riskconsult.entity.request.RQCodeLoginBeen
import com.eldatro.riskconsult.entity.request.RQLoginBeen
import com.eldatro.riskconsult.mvp.contract.LoginContract
import io.reactivex.Observer

class LoginModelImpl : BaseModelImpl<Api>(), LoginContract.Model {
    /**
     * Built on first use, not when the model is constructed.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loginByPassword(observer: Observer<BaseEntity<LonginBeen>>, body: RQLoginBeen) = subscribe(observer, api.loginByPassword(body))

    override fun loginByPhoneCode(observer: Observer<BaseEntity<LonginBeen>>, body: RQCodeLoginBeen) = subscribe(observer, api.loginByPhoneCode(body))

    override fun getLoginCode(observer: Observer<BaseEntity<String>>, phone: String) = subscribe(observer, api.getLoginCode(phone))
}
