/*
 * Loads a single message by id through the Model into an Observer, and hands the View one
 * MsgDetailsBeen to display.
 */
package com.eldatro.riskconsult.ui.mine.message.details;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.MsgDetailsBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface MsgDetailsContract {
    interface View extends BaseContract.BaseView {
        void showMsgDetails(@NotNull MsgDetailsBeen msg);

    }
    interface Model extends BaseContract.BaseModel {
        /**
         * Keyed by a String id rather than a page number, so the Observer gets one MsgDetailsBeen,
         * not a list.
         */
        void loadMsgDetails(@NotNull Observer<BaseEntity<MsgDetailsBeen>> observer, @NotNull String messageId);
    }
    interface Presenter extends BaseContract.BasePresenter {

    }
}
