/*
 * Supplies the password-reset flow. One call asks the server for a reset code for a phone number,
 * and the other submits the new password body. Both hand the Api call and the caller's observer to
 * the inherited subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.request.RqModifyPwsd
import com.eldatro.riskconsult.mvp.contract.ModifyPwsdContract
import io.reactivex.Observer

class ModifyPwsdModel : BaseModelImpl<Api>(), ModifyPwsdContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getResetCode(observer: Observer<BaseEntity<String>>, phone: String) = subscribe(observer, api.getResetCode(phone))

    override fun modifyPassword(observer: Observer<BaseEntity<Any>>, body: RqModifyPwsd) = subscribe(observer, api.modifyPassword(body))
}
