/*
 * MVP contract for the user's own profile. The presenter interface, named PresenterImpl, declares
 * loadUserInfo, the Model's getUserInfo delivers a BaseEntity of UserBeen to an Observer, and the
 * View shows that user.
 */
package com.eldatro.riskconsult.ui.ultrasoun.mine;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.UserBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface MineContract {

    interface Model extends BaseContract.BaseModel {
        void getUserInfo(@NotNull Observer<BaseEntity<UserBeen>> subscribe);
    }

    interface PresenterImpl extends BaseContract.BasePresenter {
        void loadUserInfo();

    }

    interface View extends BaseContract.BaseView {
        void showUserInfo(@NotNull UserBeen user);
    }

}
