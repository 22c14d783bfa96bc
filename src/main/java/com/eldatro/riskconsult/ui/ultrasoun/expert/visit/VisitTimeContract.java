/*
 * MVP contract for visit times whose Model and Presenter declare nothing beyond their bases, so
 * showVisitTimes is the only screen-specific call.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.visit;

import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VisitTimeContract {

    interface Model extends BaseContract.BaseModel {
        
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showVisitTimes(@NotNull List<VisitTimeBeen> timeBeen);

    }

}
