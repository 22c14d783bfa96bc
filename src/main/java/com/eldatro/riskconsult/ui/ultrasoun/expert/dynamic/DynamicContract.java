/*
 * Declares the contract for a paged list of a user's dynamics. The presenter takes a nullable
 * userId and a page number. The model emits a BaseEntity-wrapped BaseListBeen of DynamicBeen
 * through an Observer. The view shows that list and reports the end of each load.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.DynamicBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DynamicContract {

    interface View extends BaseContract.BaseView {

        /**
         * 显示动态数据
         */
        void showDynamics(@NotNull BaseListBeen<DynamicBeen> data);

        /**
         * Takes two separate flags, so a failed load can be reported without any list being shown.
         */
        void setRefreshState(boolean isRefresh, boolean success);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void loadDynamics(@Nullable String userId, int current);
    }

    /**
     * The list is wrapped in BaseEntity here, while showDynamics takes the bare BaseListBeen. The
     * wrapper is removed before the view is called.
     */
    interface Model extends BaseContract.BaseModel {

        /**
         * 加载动态列表
         */
        void loadDynamics(@NotNull Observer<BaseEntity<BaseListBeen<DynamicBeen>>> observer, @Nullable String userId, int page);

    }

}
