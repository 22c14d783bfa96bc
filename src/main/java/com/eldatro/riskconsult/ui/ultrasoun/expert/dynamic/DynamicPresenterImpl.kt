/*
 * Loads one page of a user's posts through the model and passes a successful page straight to the
 * view's showDynamics, which decides whether to replace or append.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.DynamicBeen

class DynamicPresenterImpl(view:DynamicContract.View) :
    BasePresenterImpl<DynamicContract.View, DynamicContract.Model>(view),
    DynamicContract.Presenter {

    override val model: DynamicContract.Model by lazy { DynamicModelImpl() }

    override fun loadDynamics(userId: String?, current: Int) {
        model.loadDynamics(object : CommonObserver<BaseListBeen<DynamicBeen>>() {
            override fun onSuccess(beanData: BaseListBeen<DynamicBeen>) {
                view.showDynamics(beanData)
            }

            override fun onFailure(msg: String?) {
                // On failure, the view's refresh state is reset. The first argument is true only
                // when page 1 failed, as on a refresh or first load, and the second is false.
                view.setRefreshState(current == 1, false)
            }
        }, userId, current)
    }
}
