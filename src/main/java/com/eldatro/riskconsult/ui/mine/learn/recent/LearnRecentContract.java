/*
 * Pairs a View that shows recent lives and a refresh state with a Model that loads one page per
 * call into a caller-supplied Observer. The Presenter declares nothing of its own.
 */
package com.eldatro.riskconsult.ui.mine.learn.recent;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LearnRecentContract {
    interface View extends BaseContract.BaseView {
        void showRecentLives(@NotNull List<OnlineLiveBeen> lives);
        /**
         * The two flags are independent, so the View can be told that a refresh ended or a page
         * load ended, and whether it succeeded.
         */
        void setRefreshState(boolean isRefresh, boolean success);

    }
    interface Model extends BaseContract.BaseModel {
        void loadRecentLives(@NotNull Observer<BaseEntity<BaseListBeen<OnlineLiveBeen>>> observer, int current);

    }
    interface Presenter extends BaseContract.BasePresenter {

    }
}
