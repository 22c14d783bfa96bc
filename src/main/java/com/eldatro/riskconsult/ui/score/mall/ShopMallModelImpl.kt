/*
 * Backs the mall screen with three network calls, each handed to the base subscribe helper
 * together with the caller's observer, which receives the reply.
 */
package com.eldatro.riskconsult.ui.score.mall

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.commont.ShopMallBeen
import io.reactivex.Observer

class ShopMallModelImpl : BaseModelImpl<Api>(), ShopMallContract.Model {
    /**
     * Created lazily from NetManager on the first request, so constructing the model does no
     * network setup.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getScore(observer: Observer<BaseEntity<ScoreBeen>>) = subscribe(observer, api.getCoinInfo())

    override fun getGoods(observer: Observer<BaseEntity<ShopMallBeen>>, vcd: String) = subscribe(observer, api.getShopMall(vcd))

    /** 1 为安卓 */
    override fun getLastVersion(observer: Observer<BaseEntity<UpdateInfo>>) = subscribe(observer, api.getLastAppVersion(1))
}
