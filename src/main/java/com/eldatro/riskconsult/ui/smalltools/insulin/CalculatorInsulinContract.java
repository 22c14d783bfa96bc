package com.eldatro.riskconsult.ui.smalltools.insulin;

import com.eldatro.riskconsult.entity.commont.InsulinResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CalculatorInsulinContract {

    interface View extends CalculatorContract.View {

        void showResult(@NotNull InsulinResultBeen result);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * weight and gestationalWeek are both floats, so passing them in reverse still compiles. Callers must
     * keep this order.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 计算胰岛素
         */
        void calculateInsulin(@NotNull Observer<InsulinResultBeen> observer, float weight, float gestationalWeek);

    }

}
