/*
 * MVP contract for a list of AI cases filtered by four int criteria and read from a start
 * position. The Model delivers a BaseEntity wrapping an AIBaseListEntity of AICaseBeen to an
 * Observer. The View shows the cases and the refresh outcome.
 */
package com.eldatro.riskconsult.ui.ultrasoun.finish;

import com.dratetix.lib_common.entity.AIBaseListEntity;
import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FinishContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * AIApiService.queryImages declares start and length as String form fields, so start
         * needs converting when it is passed there.
         */
        void queryAICases(@NotNull Observer<BaseEntity<AIBaseListEntity<AICaseBeen>>> subscribe, int stage,
                          int checkType, int standard, int section, int start);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        /**
         * Takes a plain List rather than the AIBaseListEntity wrapper, so the cases are taken out
         * of it before this call.
         */
        void showCases(@NotNull List<AICaseBeen> been);

        void setRefreshState(boolean isRefresh, boolean success);

    }

}
