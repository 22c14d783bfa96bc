/*
 * Contract for the follow, fans and invitation list. The model loads a page of users for a type
 * code and follows or unfollows one user. The view shows a page and reflects a changed follow
 * state for one row position.
 */
package com.eldatro.riskconsult.ui.mine.followandfans

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.FollowBeen
import io.reactivex.Observer

interface MineFollowContract {
    interface View : BaseContract.BaseView {
        fun showUsers(list: List<FollowBeen>)

        fun showFollowChanged(position: Int)
    }

    interface Model : BaseContract.BaseModel {
        /** type：9998 我的关注 9999 我的粉丝 9997 使用我邀请码的用户 */
        fun loadUsers(observer: Observer<BaseEntity<BaseListBeen<FollowBeen>>>, type: Int, current: Int)

        fun changeFollow(observer: Observer<BaseEntity<Any>>, userId: String, follow: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter
}
