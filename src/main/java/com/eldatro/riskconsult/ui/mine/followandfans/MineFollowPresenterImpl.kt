/*
 * Bridges the follow list view and its model. Loaded records go straight to showUsers. A
 * successful follow change reports back the row position it was given, so the view edits the row
 * that was tapped. Both failure handlers are empty, so a failed load or follow change leaves the
 * view without any callback.
 */
package com.eldatro.riskconsult.ui.mine.followandfans

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.FollowBeen

class MineFollowPresenterImpl(view: MineFollowContract.View) :
    BasePresenterImpl<MineFollowContract.View, MineFollowContract.Model>(view), MineFollowContract.Presenter {
    override val model: MineFollowContract.Model by lazy { MineFollowModelImpl() }

    fun loadUsers(type: Int, current: Int) = model.loadUsers(object : CommonObserver<BaseListBeen<FollowBeen>>() {
        override fun onSuccess(t: BaseListBeen<FollowBeen>) = view.showUsers(t.records)

        override fun onFailure(msg: String?) {}
    }, type, current)

    fun changeFollow(userId: String, follow: Boolean, position: Int) = model.changeFollow(object : CommonObserver<Any>() {
        override fun onSuccess(t: Any) = view.showFollowChanged(position)

        override fun onFailure(msg: String?) {}
    }, userId, follow)
}
