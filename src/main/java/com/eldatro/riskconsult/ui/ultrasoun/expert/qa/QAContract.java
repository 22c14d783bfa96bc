/*
 * MVP contract for a paged list of expert Q&A entries. The Model fetches one page for an optional
 * user id and sends the response to an RxJava Observer instead of returning it. The View receives
 * the unwrapped list and a refresh outcome, and the Presenter adds nothing to its base interface.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.qa;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.ExpertQABeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QAContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * userId may be null. page selects which page to load.
         */
        void getQAList(@NotNull Observer<BaseEntity<BaseListBeen<ExpertQABeen>>> subscribe, @Nullable String userId, int page);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showQAList(@NotNull BaseListBeen<ExpertQABeen> list);

        /**
         * Two flags tell the View which kind of load ended and whether it succeeded.
         */
        void setRefreshState(boolean isRefresh, boolean success);

    }

}
