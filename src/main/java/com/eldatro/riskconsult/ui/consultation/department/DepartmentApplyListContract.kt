/*
 * Defines the view callbacks for a paged list of department consultation requests and for the
 * result of acting on one request; the presenter side adds nothing to the base presenter.
 */
package com.eldatro.riskconsult.ui.consultation.department

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.consultation.entity.DepartmentApplyBeen

interface DepartmentApplyListContract {
    interface View : BaseContract.BaseView {
        fun onListLoaded(result: BaseListBeen<DepartmentApplyBeen>)
        /**
         * Called with the server's Boolean after either agreeing to or rejecting a request.
         */
        fun onDeleteResult(isDelete: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter
}
