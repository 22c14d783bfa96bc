/*
 * Defines the MVP contract for a paged details list. The Model sends asynchronous requests whose
 * results reach the RxJava Observer passed in. The View is told the refresh outcome and shown each
 * returned page of items.
 */
package com.eldatro.riskconsult.ui.college.detailslist;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface DetailsListContract{
    public interface Model extends BaseContract.BaseModel{
        /**
         * Returns void, so the result of switching the thumb state for this id arrives only
         * through the observer.
         */
        void updateThumbState(@NotNull Observer<BaseEntity<Boolean>> observer,@NotNull String id, boolean thumb);

        void loadDetailsPage(@NotNull Observer<BaseEntity<BaseListBeen<CollegeDetailsBeen.ViewResIdIm>>> observer,
                             int type, @NotNull String typeId, int current);
    }

    interface View extends BaseContract.BaseView{
        void setRefreshState(boolean isRefresh, boolean success);
        void showDetailsList(@NotNull BaseListBeen<CollegeDetailsBeen.ViewResIdIm> baseListBeen);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
