/*
 * Defines the MVP contract for the college details page. The presenter receives follow, unfollow,
 * load and join calls. The model runs each request into an RxJava Observer of BaseEntity, and the
 * view receives the results. Follow and unfollow take a nullable user id, while loading and
 * joining need a non-null college id.
 */
package com.eldatro.riskconsult.ui.college.collegedetails;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CollegeDetailsContract {
    interface Model extends BaseContract.BaseModel {
        void requestJoinCollege(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull String collegeId);

        void requestCollegeInfo(@NotNull Observer<BaseEntity<CollegeInfoBeen>> observer, @NotNull String collegeId);

        void requestFocusCollege(@NotNull Observer<BaseEntity<Object>> observer, @Nullable String userId);

        void requestCancelFocusCollege(@NotNull Observer<BaseEntity<Object>> observer, @Nullable String userId);
    }

    interface View extends BaseContract.BaseView {
        void onFocusSuccess();

        void onCancelFocusSuccess();

        void showJoinState(boolean asJoin);

        void showCollegeInfo(@NotNull CollegeInfoBeen been);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void focusUser(@Nullable String userId);

        void cancelFocusUser(@Nullable String userId);

        void loadCollegeInfo(@NotNull String collegeId);

        void joinCollege(@NotNull String collegeId);
    }
}
