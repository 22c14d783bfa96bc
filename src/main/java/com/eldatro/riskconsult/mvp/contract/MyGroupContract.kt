/*
 * Contract for the user's group list. Pages of GroupBeen load through loadGroups and
 * loadGroupList, and leaving a group goes through exitGroup and quitGroup by groupCode.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.GroupBeen
import io.reactivex.Observer

/**
 * 我的群组
 */
interface MyGroupContract {
    interface View : BaseContract.BaseView {
        fun onExitResult(result: Boolean, position: Int)
        fun showGroups(list: List<GroupBeen>)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * position comes back in onExitResult with the Boolean result, while quitGroup takes only
         * the code.
         */
        fun exitGroup(groupCode: String, position: Int)
        fun loadGroups(page: Int)
    }

    interface Model : BaseContract.BaseModel {
        fun loadGroupList(observer: Observer<BaseEntity<BaseListBeen<GroupBeen>>>, pageIndex: Int)
        fun quitGroup(observer: Observer<BaseEntity<Boolean>>, groupCode: String)
    }
}
