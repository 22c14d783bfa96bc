/*
 * Connects AIHomeModelImpl to the home view. Each request passes a CommonObserver to the model,
 * and on success hands the list to the matching view method. Failures are ignored, so the view
 * keeps whatever it already shows.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class AIHomePresenterImpl(
    view: AIHomeContract.View
): BasePresenterImpl<AIHomeContract.View, AIHomeContract.Model>(view),
    AIHomeContract.Presenter {

    /**
     * The model is created on the first request.
     */
    private val mModel: AIHomeModelImpl by lazy { AIHomeModelImpl() }

    override val model: AIHomeContract.Model get() = mModel

    fun requestCheckTypes(){
        model.getTypeList(object : CommonObserver<List<TypePickerBeen>>(){
            override fun onSuccess(t: List<TypePickerBeen>) {
                view.showTypes(t)
            }

            // Nothing reaches the view, so the popup type data stays unchanged.
            override fun onFailure(message: String?) {
            }
        })
    }

    fun requestSections(){
        model.getSectionList(object : CommonObserver<List<TypePickerBeen>>(){
            override fun onSuccess(t: List<TypePickerBeen>) {
                view.showSections(t)
            }

            override fun onFailure(message: String?) {
            }
        })
    }
}
