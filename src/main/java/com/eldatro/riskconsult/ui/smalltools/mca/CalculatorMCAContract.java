/*
 * Declares the contract for an MCA calculator. The model emits an MCAResultBeen through an RxJava
 * Observer, and the view shows that result.
 */
package com.eldatro.riskconsult.ui.smalltools.mca;

import com.eldatro.riskconsult.entity.commont.MCAResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CalculatorMCAContract {

    interface View extends CalculatorContract.View {

        void showResult(@NotNull MCAResultBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * Gestational age arrives split into whole weeks and days, as two ints ahead of the float
     * measurement.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 计算mca
         */
        void calculateMca(@NotNull Observer<MCAResultBeen> observer,int mcaGesWeek,int mcaGesDay,float mcaValue);

    }

}
