/*
 * Model for the expert Q&A list. It builds its Api from NetManager and passes the getHomeQuestions
 * request, together with the caller's Observer, to the inherited subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import com.eldatro.riskconsult.mvp.contract.ExpertQAContract
import io.reactivex.Observer

class ExpertQAModelImpl : BaseModelImpl<Api>(), ExpertQAContract.Model {
    /**
     * by lazy creates the Api on first use and reuses it afterwards. The default lazy mode is
     * synchronized, so concurrent first calls still create only one.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /** 每页 20 条 */
    override fun getExpertQaList(observer: Observer<BaseEntity<BaseListBeen<ExpertQABeen>>>, userId: String?, current: Int) =
        subscribe(observer, api.getHomeQuestions(userId, current, 20))
}
