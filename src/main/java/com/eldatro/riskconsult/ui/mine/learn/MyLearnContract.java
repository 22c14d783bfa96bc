/*
 * Declares empty View, Model and Presenter roles that add nothing to the BaseContract interfaces
 * they extend.
 */
package com.eldatro.riskconsult.ui.mine.learn;

import com.eldatro.riskconsult.base.mvp.BaseContract;

public interface MyLearnContract {
    interface View extends BaseContract.BaseView {

    }
    interface Model extends BaseContract.BaseModel {

    }
    interface Presenter extends BaseContract.BasePresenter {

    }
}
