/*
 * Splits system-message loading into a Model that fetches one page into an Observer and a View
 * that displays a plain list. The Presenter takes only the page number.
 */
package com.eldatro.riskconsult.ui.mine.message.systemmessage;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SystemMsgContract {
    interface View extends BaseContract.BaseView {
        void showSystemMsgs(@NotNull List<SystemMsgBeen> msgs);

    }
    interface Model extends BaseContract.BaseModel {
        void loadSystemMsgs(@NotNull Observer<BaseEntity<BaseListBeen<SystemMsgBeen>>> observer, int current);
    }
    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Takes the same int page the Model needs, but no Observer, so whatever implements it must
         * supply one when it calls loadSystemMsgs.
         */
        void loadMessages(int current);

    }
}
