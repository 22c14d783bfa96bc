/*
 * Declares the contract for an HbA1c calculator. The model takes a single float and emits an
 * HbA1cResultBeen through an RxJava Observer, and the view shows that result.
 */
package com.eldatro.riskconsult.ui.smalltools.hba1c;

import com.eldatro.riskconsult.entity.commont.HbA1cResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CalculatorHbA1cContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示结果
         */
        void showResult(@NotNull HbA1cResultBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * The result comes back through the observer's callbacks rather than as a return value, so
     * callers handle it there.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 血糖单位转换
         */
        void calculateHbA1c(@NotNull Observer<HbA1cResultBeen> observer, float value);

    }

}
