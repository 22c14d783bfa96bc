/*
 * Pairs a View that shows user messages with a Model that loads one page per call into a
 * caller-supplied Observer. The Presenter adds no methods.
 */
package com.eldatro.riskconsult.ui.mine.message.usermessage;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.UserMsgBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface UserMsgContract {
    interface View extends BaseContract.BaseView {
        void showUserMsgs(@NotNull List<UserMsgBeen> msgs);

    }
    interface Model extends BaseContract.BaseModel {
        /**
         * The response carries a BaseListBeen of UserMsgBeen inside BaseEntity, while showUserMsgs
         * takes only the bare list.
         */
        void loadUserMsgs(@NotNull Observer<BaseEntity<BaseListBeen<UserMsgBeen>>> observer, int current);
    }
    interface Presenter extends BaseContract.BasePresenter {

    }
}
