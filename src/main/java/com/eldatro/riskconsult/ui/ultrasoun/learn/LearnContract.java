/*
 * MVP contract for a learn result. The Presenter's requestLearnResult takes an id, and the Model's
 * getLearnResult takes a report string and an Observer for a BaseEntity of LearResultBeen. The
 * View shows that bean.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearResultBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface LearnContract {

    interface Model extends BaseContract.BaseModel {
        void getLearnResult(@NotNull Observer<BaseEntity<LearResultBeen>> subscribe, @NotNull String report);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void requestLearnResult(@NotNull String id);

    }

    interface View extends BaseContract.BaseView {

        void showLearnResult(@NotNull LearResultBeen been);

    }

}
