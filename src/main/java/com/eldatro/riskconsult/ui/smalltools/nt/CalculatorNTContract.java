package com.eldatro.riskconsult.ui.smalltools.nt;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.entity.commont.NTResultBeen;
import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * NT计算器
 */
public interface CalculatorNTContract {

    interface View extends CalculatorContract.View {

        void showNtResults(@NotNull List<NTResultBeen> results);

        void showMessage(@NotNull String message);

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    /**
     * These are two independent calls. calculateNt takes ntValue as a float. queryNtInfo takes
     * ntValue and crl as strings and returns its note wrapped in BaseEntity.
     */
    interface Model extends CalculatorContract.Model {

        /**
         * 加载NT结果的备注
         */
        void queryNtInfo(@NotNull Observer<BaseEntity<String>> observer, @NotNull String ntValue, @NotNull String crl);

        /**
         * NT计算
         */
        void calculateNt(@NotNull Observer<List<NTResultBeen>> observer, float ntValue);

    }

}
