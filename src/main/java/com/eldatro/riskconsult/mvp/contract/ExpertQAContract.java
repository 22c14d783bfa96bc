/*
 * MVP contract for the paged expert Q&A list. The Presenter asks for a page, and the Model runs
 * the request and reports to an RxJava Observer carrying a BaseListBeen of ExpertQABeen. The View
 * shows the items and the outcome of the refresh.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.ExpertQABeen;

import java.util.List;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpertQAContract {
    interface View extends BaseContract.BaseView {
        /** 展示专家问答 */
        void showQaList(@NotNull List<ExpertQABeen> datas);
        void setRefreshState(boolean isRefresh, boolean success);
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * userId is nullable. current is the page index, and the Model sends it with a page size
         * of 20.
         */
        void getExpertQaList(@Nullable String userId, int current);
    }

    interface Model extends BaseContract.BaseModel {
        void getExpertQaList(@NotNull Observer<BaseEntity<BaseListBeen<ExpertQABeen>>> observer, @Nullable String userId, int current);
    }
}
