/*
 * Presenter for a group list screen that loads a page of groups and leaves a group. Both actions
 * go through the lazily built model using CommonObserver callbacks.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.GroupBeen
import com.eldatro.riskconsult.mvp.contract.MyGroupContract
import com.eldatro.riskconsult.mvp.model.MyGroupModelImpl

class MyGroupPresenterImpl(
    view: MyGroupContract.View
):BasePresenterImpl<MyGroupContract.View, MyGroupContract.Model>(view), MyGroupContract.Presenter {
    override val model: MyGroupContract.Model by lazy {
        MyGroupModelImpl()
    }

    /**
     * Only groupCode is sent to the model. position stays inside the observer and comes back with
     * the Boolean result, so a call with position 5 reports (result, 5) to onExitResult.
     */
    override fun exitGroup(groupCode: String, position: Int) {
        model.quitGroup(object : CommonObserver<Boolean>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: Boolean) {
                handleResult(t)
            }

            fun handleResult(t: Boolean) {
                view.onExitResult(t, position)
            }

        }, groupCode)
    }

    /**
     * page is the only paging value this presenter sends.
     */
    override fun loadGroups(page: Int) {
        model.loadGroupList(object : CommonObserver<BaseListBeen<GroupBeen>>(){
            override fun onFailure(msg: String?) {
            }

            override fun onSuccess(t: BaseListBeen<GroupBeen>) {
                // Only the records list of the paged wrapper reaches the view.
                view.showGroups(t.records)
            }

        }, page)
    }
}
