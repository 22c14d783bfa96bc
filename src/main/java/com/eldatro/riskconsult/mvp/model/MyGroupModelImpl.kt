/*
 * Loads the caller's groups one page at a time and leaves a group by its code, through a lazily
 * created Api service. Each request and the caller's observer go to the inherited subscribe.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.GroupBeen
import com.eldatro.riskconsult.mvp.contract.MyGroupContract
import io.reactivex.Observer

class MyGroupModelImpl : BaseModelImpl<Api>(),
    MyGroupContract.Model {

    override val api by lazy {
        NetManager.getInstance().create(Api::class.java)
    }

    override fun loadGroupList(
        observer: Observer<BaseEntity<BaseListBeen<GroupBeen>>>,
        pageIndex: Int
    ) {
        // Pages hold 20 groups, and the third argument is always null.
        subscribe(observer,api.getMyGroups(pageIndex, 20, null))
    }

    override fun quitGroup(observer: Observer<BaseEntity<Boolean>>, groupCode: String) {
        subscribe(observer, api.signOutGroup(groupCode))
    }

}
