package com.eldatro.riskconsult.ui.ultrasoun.qa.list;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QAListContract {

    interface Model extends BaseContract.BaseModel {
        /**
         * Every filter is nullable, and classify is a boxed Integer so it can be absent. end_time
         * comes before start_time in the parameter order.
         */
        void getQAContentList(@NotNull Observer<BaseEntity<BaseListBeen<QAContentBeen>>> subscribe,
                              @Nullable Integer classify, @Nullable String end_time,
                              @Nullable String start_time, int page);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showQAContentList(@NotNull BaseListBeen<QAContentBeen> list);

    }

}
