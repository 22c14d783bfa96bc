/*
 * Declares the view and model sides of a page that shows the user's info, fan count, follow count
 * and a new-message hint. The model has one fetch for each of these, and the view has a matching
 * display method for each. The presenter side adds nothing to the base presenter.
 */
package com.eldatro.riskconsult.ui.mine;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.UserBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface MineContract {
    interface View extends BaseContract.BaseView {
        /**
         * The follow count arrives as a String while the fan count is an int, mirroring
         * getFollowCount and getFansCount.
         */
        void showFollowCount(@NotNull String data);

        void showFansCount(int count);

        void showMsgHint(boolean isShow);

        void showUserInfo(@NotNull UserBeen data);
    }

    interface Presenter extends BaseContract.BasePresenter {
    }

    interface Model extends BaseContract.BaseModel {
        void getFansCount(@NotNull Observer<BaseEntity<Integer>> observer);

        void getUserInfo(@NotNull Observer<BaseEntity<UserBeen>> observer);

        void getHasNewMessage(@NotNull Observer<BaseEntity<Boolean>> observer);

        void getFollowCount(@NotNull Observer<BaseEntity<String>> observer);
    }
}
