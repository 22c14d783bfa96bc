/*
 * Contract for the profile page. The model loads the user and sends an edited user back. The view
 * shows the loaded user and is told once the save has succeeded. The presenter side adds nothing
 * to the base presenter.
 */
package com.eldatro.riskconsult.ui.mine.info;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.UserBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface PersonalDataContract {
    interface View extends BaseContract.BaseView {
        void showUserInfo(@NotNull UserBeen user);

        /** 资料已保存 */
        void onUserInfoUpdated();
    }

    interface Model extends BaseContract.BaseModel {
        void loadUserInfo(@NotNull Observer<BaseEntity<UserBeen>> observer);

        void updateUserInfo(@NotNull Observer<BaseEntity<Boolean>> observer, @NotNull UserBeen user);
    }

    interface Presenter extends BaseContract.BasePresenter {
    }
}
