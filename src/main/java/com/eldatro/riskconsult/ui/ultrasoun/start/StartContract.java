/*
 * Declares the MVP contract for a start screen: the model loads a list of type-picker entries and
 * submits a request object, each reporting to the RxJava Observer passed first, and the view shows
 * the picker list and the submit outcome.
 */
package com.eldatro.riskconsult.ui.ultrasoun.start;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQSubmitBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StartContract {

    interface Model extends BaseContract.BaseModel{
        /**
         * The response body is typed as Object, and showSubmitResult takes no arguments.
         */
        void submit(@NotNull Observer<BaseEntity<Object>> subscriber,@NotNull RQSubmitBeen rqSubmitBeen);
        void loadTypes(@NotNull Observer<BaseEntity<List<TypePickerBeen>>> subscriber);
    }

    interface View extends BaseContract.BaseView{
        void showTypePickers(@NotNull List<TypePickerBeen> list);
        void showSubmitResult();
    }

    interface Presenter extends BaseContract.BasePresenter{
    }

}
