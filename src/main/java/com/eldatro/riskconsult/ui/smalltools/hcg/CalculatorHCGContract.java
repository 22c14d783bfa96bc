/*
 * Declares the contract for an HCG calculator. The model takes two dated readings and emits an
 * HCGResultBeen through an RxJava Observer, and the view shows that result.
 */
package com.eldatro.riskconsult.ui.smalltools.hcg;

import com.eldatro.riskconsult.entity.commont.HCGResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * HCG计算器
 */
public interface CalculatorHCGContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示HCG结果
         */
        void showResult(@NotNull HCGResultBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * The two readings are passed as four separate arguments, each Date followed by its double.
     * Callers must keep each date beside its own value.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * HCG计算
         */
        void calculateHcg(@NotNull Observer<HCGResultBeen> observer , @NotNull Date firstDate, double firstValue,
                          @NotNull Date secondDate, double secondValue);

    }

}
