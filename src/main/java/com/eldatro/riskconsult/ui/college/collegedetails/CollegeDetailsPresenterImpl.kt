/*
 * Turns each view request into a model call with its own observer, and passes each successful
 * result to a matching view callback. Every failure handler is empty, so the view is never told
 * that a request failed. The model is created lazily and shared by all four requests.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen

class CollegeDetailsPresenterImpl(view: CollegeDetailsContract.View):
    BasePresenterImpl<CollegeDetailsContract.View, CollegeDetailsContract.Model>(view),
    CollegeDetailsContract.Presenter {

    /**
     * The model is built on the first use of model, so creating the presenter does no network
     * setup.
     */
    private val modelLazy = lazy {
        CollegeDetailsModelImpl()
    }

    override val model: CollegeDetailsContract.Model get() = modelLazy.value

    /**
     * Follows the college's master through requestFocusCollege; the view is called only on
     * success.
     */
    override fun focusUser(userId: String?) {
        model.requestFocusCollege(object : CommonObserver<Any>(){
            override fun onSuccess(t: Any) {
                view.onFocusSuccess()
            }

            override fun onFailure(info: String?) {}
        },userId)
    }

    override fun cancelFocusUser(userId: String?) {
        // Mirrors focusUser: the unfollow result reaches the view only through
        // onCancelFocusSuccess.
        model.requestCancelFocusCollege(object : CommonObserver<Any>(){
            override fun onSuccess(t: Any) {
                view.onCancelFocusSuccess()
            }

            override fun onFailure(info: String?) {
            }
        },userId)
    }

    override fun loadCollegeInfo(collegeId: String) {
        model.requestCollegeInfo(object : CommonObserver<CollegeInfoBeen>(){
            override fun onSuccess(been: CollegeInfoBeen) {
                view.showCollegeInfo(been)
            }
            override fun onFailure(info: String?) {
            }
        },collegeId)
    }

    /**
     * The server's Boolean is passed on as is, so the view receives both the true and the false
     * outcome.
     */
    override fun joinCollege(collegeId: String) {
        model.requestJoinCollege(object : CommonObserver<Boolean>(){
            override fun onSuccess(t: Boolean) {
                view.showJoinState(t)
            }
            override fun onFailure(info: String?) {
            }
        },collegeId)
    }
}
