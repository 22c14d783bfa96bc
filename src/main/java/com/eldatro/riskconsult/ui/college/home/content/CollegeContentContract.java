/*
 * Defines the MVP contract for the college home content. The Model loads the home item list and
 * changes collect state for an id, and each request reports through the RxJava Observer it is
 * given. The View receives the loading state, the list, collect results and messages.
 */
package com.eldatro.riskconsult.ui.college.home.content;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CollegeContentContract{
    public interface Model extends BaseContract.BaseModel{
        void setCollectState(@NotNull Observer<BaseEntity<Boolean>> observer,
                             @NotNull String id, boolean collect);

        void cancelCollect(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);

        void collect(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String id);

        void loadHomeContent(@NotNull Observer<BaseEntity<List<CollegeHomeBeen.ViewResIdIm>>> observer);
    }

    interface View extends BaseContract.BaseView{
        void setLoadingState(boolean isRefresh, boolean success);

        void showHomeContent(
                @NotNull List<CollegeHomeBeen.ViewResIdIm> list);

        /**
         * isCollect lets one callback cover both the collect case and the cancel case, each with
         * its own success flag and message text.
         */
        void showMessage(boolean success, boolean isCollect, @NotNull String message);

        void onCollectChanged(boolean success, boolean isCollect);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
