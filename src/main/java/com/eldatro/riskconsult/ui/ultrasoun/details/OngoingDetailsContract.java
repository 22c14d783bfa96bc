/*
 * Declares empty View, Presenter and Model types that add nothing beyond the BaseContract base
 * interfaces.
 */
package com.eldatro.riskconsult.ui.ultrasoun.details;

import com.eldatro.riskconsult.base.mvp.BaseContract;

public interface OngoingDetailsContract {

    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface Model extends BaseContract.BaseModel {

    }

}
