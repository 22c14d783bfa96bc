/*
 * Selects the paged user request by type code at 20 per page; 9998 and any unknown code both go to
 * the follow-target request. changeFollow chooses between follow and unfollow by its flag and
 * passes the same observer either way.
 */
package com.eldatro.riskconsult.ui.mine.followandfans

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.FollowBeen
import io.reactivex.Observer

class MineFollowModelImpl : BaseModelImpl<Api>(), MineFollowContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * For example, type 9999 with current 2 requests the second page of fans.
     */
    override fun loadUsers(observer: Observer<BaseEntity<BaseListBeen<FollowBeen>>>, type: Int, current: Int) = subscribe(observer, when (type) {
        9997 -> api.getActiveCodeUsers(current, 20)
        9999 -> api.getFansPage(current, 20)
        else -> api.getFollowTargetPage(current, 20)
    })

    override fun changeFollow(observer: Observer<BaseEntity<Any>>, userId: String, follow: Boolean) =
        subscribe(observer, if (follow) api.followUser(userId) else api.unfollowUser(userId))
}
