/*
 * Links StartActivity to StartModelImpl. Each call passes the model a CommonObserver whose success
 * handler forwards the result to the view: the type list to showTypePickers and a finished upload
 * to showSubmitResult.
 */
package com.eldatro.riskconsult.ui.ultrasoun.start

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQSubmitBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class StartPresenterImpl(view: StartContract.View) : BasePresenterImpl<StartContract.View,StartContract.Model>(view)
    , StartContract.Presenter {
    /**
     * Created on first access through model.
     */
    private val mModel by lazy {
        StartModelImpl()
    }

    override val model: StartContract.Model get() {
        return mModel
    }

    /**
     * Called once from initViews; the loaded items go to the view, which builds the picker from
     * them.
     */
    fun loadTypes() {
        model.loadTypes(object : CommonObserver<MutableList<TypePickerBeen>>(){
            override fun onSuccess(result: MutableList<TypePickerBeen>) {
                view.showTypePickers(result)
            }

            override fun onFailure(message: String?) {

            }
        })
    }

    /**
     * Only the success path reaches the view, where showSubmitResult closes the screen.
     */
    fun submit(been: RQSubmitBeen) {
        model.submit(object : CommonObserver<Any>(){
            override fun onSuccess(result: Any) {
                view.showSubmitResult()
            }

            override fun onFailure(message: String?) {

            }
        },been)
    }
}
