/*
 * Password reset in two steps. getResetCode sends a code to a phone, then modifyPassword posts an
 * RqModifyPwsd with phone, code and new password. The View has one callback per step, and the
 * Presenter adds nothing.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.request.RqModifyPwsd;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface ModifyPwsdContract {
    interface View extends BaseContract.BaseView {
        /** 验证码已发送 */
        void onResetCodeSent();

        /** 密码已修改 */
        void onPwsdModified();
    }

    interface Presenter extends BaseContract.BasePresenter {
    }

    interface Model extends BaseContract.BaseModel {
        void getResetCode(@NotNull Observer<BaseEntity<String>> observer, @NotNull String phone);

        void modifyPassword(@NotNull Observer<BaseEntity<Object>> observer, @NotNull RqModifyPwsd body);
    }
}
