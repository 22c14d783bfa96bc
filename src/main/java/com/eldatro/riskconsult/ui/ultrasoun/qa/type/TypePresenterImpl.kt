/*
 * Presenter for the type screen. It holds a lazily created TypeModelImpl and defines an observer
 * that forwards a loaded question page to the view.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.type

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen

class TypePresenterImpl(
    view: TypeContract.View
) : BasePresenterImpl<TypeContract.View, TypeContract.Model>(view),TypeContract.Presenter {
    override val model: TypeContract.Model by lazy { TypeModelImpl() }

    inner class QuestionPageObserver : CommonObserver<BaseListBeen<QAContentBeen>>(false, false){
        override fun onSuccess(t: BaseListBeen<QAContentBeen>) {
           view.showQAContentList(t)
        }

        /**
         * A failed load is ignored here, so this observer never changes the view on error.
         */
        override fun onFailure(msg: String?) {}
    }

}
