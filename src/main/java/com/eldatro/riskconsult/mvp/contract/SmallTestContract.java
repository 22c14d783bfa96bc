/*
 * Groups the view, presenter and model contracts of one MVP screen; only the model adds a method
 * beyond the base contracts.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.TopicBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface SmallTestContract {
    interface View extends BaseContract.BaseView{}
    interface Presenter extends BaseContract.BasePresenter{}
    interface Model extends BaseContract.BaseModel{
        /**
         * The topic list comes back through the given RxJava Observer rather than a return value,
         * wrapped in list and base entities.
         */
        void getTopicList(@NotNull Observer<BaseEntity<BaseListBeen<TopicBeen>>> subscriber, @NotNull String code);
    }
}
