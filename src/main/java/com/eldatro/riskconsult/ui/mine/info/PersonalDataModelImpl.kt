/*
 * Turns the two profile operations into subscriptions on the shared Api: one fetches the user, and
 * one update sends the whole UserBeen object.
 */
package com.eldatro.riskconsult.ui.mine.info

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.UserBeen
import io.reactivex.Observer

class PersonalDataModelImpl : BaseModelImpl<Api>(), PersonalDataContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadUserInfo(observer: Observer<BaseEntity<UserBeen>>) = subscribe(observer, api.getUserInfoV2())

    override fun updateUserInfo(observer: Observer<BaseEntity<Boolean>>, user: UserBeen) = subscribe(observer, api.updateUserInfo(user))
}
