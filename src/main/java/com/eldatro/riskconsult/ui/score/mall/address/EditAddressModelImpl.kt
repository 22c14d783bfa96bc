/*
 * Maps the two address operations onto Api calls and subscribes the caller's observer to each
 * request through the base subscribe helper. The Api instance is created lazily from NetManager on
 * first use.
 */
package com.eldatro.riskconsult.ui.score.mall.address

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ShopAddressInfoBeen
import io.reactivex.Observer

class EditAddressModelImpl : BaseModelImpl<Api>(), EditAddressContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getAddress(observer: Observer<BaseEntity<ShopAddressInfoBeen>>, orderId: String) = subscribe(observer, api.getExpressAddress(orderId))

    override fun updateAddress(observer: Observer<BaseEntity<Boolean>>, been: ShopAddressInfoBeen) = subscribe(observer, api.updateExpressAddress(been))
}
