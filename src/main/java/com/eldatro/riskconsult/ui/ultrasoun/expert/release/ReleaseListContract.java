/*
 * MVP contract for a paged list of expert releases, laid out like the expert Q&A contract. The
 * Model's single call takes an optional user id and a page number and delivers a BaseEntity
 * wrapping a BaseListBeen of ExpertReleaseBeen. The View then gets the inner list and a refresh
 * outcome.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.release;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.ExpertReleaseBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReleaseListContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * Results arrive on the given Observer instead of as a return value. userId is nullable.
         */
        void getReleaseList(@NotNull Observer<BaseEntity<BaseListBeen<ExpertReleaseBeen>>> subscribe,
                            @Nullable String userId, int page);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        /**
         * Receives the inner BaseListBeen rather than the BaseEntity wrapper, so unwrapping
         * happens before the View is called.
         */
        void showReleaseList(@NotNull BaseListBeen<ExpertReleaseBeen> list);

        void setRefreshState(boolean isRefresh, boolean success);

    }

}
