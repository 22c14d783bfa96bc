/*
 * Connects the expert home screen's view to its model. Each presenter method starts one model
 * request with an anonymous CommonObserver and passes the id through unchanged, even when it is
 * null. On success, the result goes to the matching view method. Failures reach onFailure but are
 * dropped, so the view gets no callback when a request fails.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen

class ExpertHomePresenterImpl(view:ExpertHomeContract.View) :
    BasePresenterImpl<ExpertHomeContract.View, ExpertHomeContract.Model>(view),
    ExpertHomeContract.Presenter {
    /**
     * The model is built lazily, so ExpertHomeModelImpl is only created when the first request
     * runs.
     */
    override val model: ExpertHomeContract.Model by lazy { ExpertHomeModelImpl() }

    override fun cancelAttention(id: String?) {
        model.unfollowExpert(object : CommonObserver<Any>() {
            override fun onSuccess(beanData: Any) {
                view.showUnfollowed()
            }

            // An empty handler means a failed unfollow leaves the view unchanged, with no error
            // shown.
            override fun onFailure(msg: String?) {
            }
        }, id)
    }

    override fun loadExpertInfo(id: String?) {
        model.loadExpertInfo(object : CommonObserver<EexpertInfoBeen>() {
            override fun onSuccess(beanData: EexpertInfoBeen) {
                view.showExpertInfo(beanData)
            }

            override fun onFailure(msg: String?) {
            }
        }, id)
    }

    override fun follow(id: String?) {
        model.followExpert(object : CommonObserver<Any>() {
            // The response body is ignored. Only success matters, and it switches the view to its
            // followed state.
            override fun onSuccess(beanData: Any) {
                view.showFollowed()
            }

            override fun onFailure(msg: String?) {
            }
        }, id)
    }

    override fun checkExpert(id: String?) {
        model.checkIsExpert(object : CommonObserver<Boolean>() {
            override fun onSuccess(beanData: Boolean) {
                // The Boolean from the model is passed unchanged to the view as the expert flag.
                view.onExpertChecked(beanData)
            }

            override fun onFailure(msg: String?) {
            }
        }, id)
    }

    override fun loadHomePage(id: String?) {
        model.loadUserHomePage(object : CommonObserver<UserHomePageBeen>() {
            override fun onSuccess(beanData: UserHomePageBeen) {
                view.showUserHomePage(beanData)
            }

            override fun onFailure(msg: String?) {
            }
        }, id)
    }

}
