/*
 * MVP contract for one AI result looked up by id. The presenter interface, named PresenterImpl,
 * declares loadResult, the Model's getAIResult delivers a BaseEntity of AINetResultBeen to an
 * Observer, and the View shows it.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface ResultContract {

    interface Model extends BaseContract.BaseModel {
        void getAIResult(@NotNull Observer<BaseEntity<AINetResultBeen>> subscribe, @NotNull String id);
    }

    interface PresenterImpl extends BaseContract.BasePresenter {
        void loadResult(@NotNull String id);

    }

    interface View extends BaseContract.BaseView {
        void showAIResult(@NotNull AINetResultBeen been);
    }

}
