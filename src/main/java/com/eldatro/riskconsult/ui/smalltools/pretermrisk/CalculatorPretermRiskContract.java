package com.eldatro.riskconsult.ui.smalltools.pretermrisk;

import com.eldatro.riskconsult.entity.commont.PretermRiskResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;

public interface CalculatorPretermRiskContract {

    interface View extends CalculatorContract.View {

        /**
         * 显示结果
         */
        void showResult(@NotNull PretermRiskResultBeen result);
    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * cervixLength and gestationalWeek are taken as raw strings, so this interface puts no numeric range or format on
     * them. Callers must keep this order.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 计算早产风险
         */
        void calculatePretermRisk(@NotNull Observer<PretermRiskResultBeen> observer, @NotNull String cervixLength, @NotNull String gestationalWeek);

    }

}
