/*
 * Declares the MVP contract for a college list: the model fetches a BaseListBeen of colleges for a
 * given current value into an RxJava Observer. The view shows each result and learns when a
 * refresh or load ends and whether it succeeded.
 */
package com.eldatro.riskconsult.ui.college.collegelist;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CollegeListContract {
    interface Model extends BaseContract.BaseModel {
        void requestList(@NotNull Observer<BaseEntity<BaseListBeen<CollegeHomeBeen.CollegeBeen>>> observer, int current);
    }

    interface View extends BaseContract.BaseView {
        void showList(@NotNull BaseListBeen<CollegeHomeBeen.CollegeBeen> been);
        void setRefreshState(boolean isRefresh, boolean success);
    }

    interface Presenter extends BaseContract.BasePresenter {}
}
