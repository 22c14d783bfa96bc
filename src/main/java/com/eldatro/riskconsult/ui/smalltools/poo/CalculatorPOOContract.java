/*
 * Declares the contract for a POO calculator. The model loads two lists of DateEntity for a given
 * Date and feeds them to the view's history and dates methods. It also runs calculatePoo over a
 * list of entries. The view has a separate showNoData method for the case where nothing is shown.
 */
package com.eldatro.riskconsult.ui.smalltools.poo;

import com.eldatro.riskconsult.ui.smalltools.basemvp.CalculatorContract;
import com.eldatro.riskconsult.utils.calendar.DateEntity;

import io.reactivex.Observer;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * POO计算器
 */
public interface CalculatorPOOContract {

    interface View extends CalculatorContract.View {

        void showPooHistory(@NotNull List<DateEntity> list);

        void showPooDates(@NotNull List<DateEntity> pooDates);

        void showNoData();

    }

    interface Presenter extends CalculatorContract.Presenter {

    }

    interface Model extends CalculatorContract.Model {

        /**
         * 获取历史poo
         */
        void loadPooHistory(@NotNull Observer<List<DateEntity>> observer, @NotNull Date date);

        void loadPooDates(@NotNull Observer<List<DateEntity>> observer, @NotNull Date date);

        /**
         * The observer is typed Object, so this contract fixes no result shape. currentDate is a
         * String here, while both load methods take a Date. periodRegularBool is an int flag
         * rather than a boolean.
         */
        void calculatePoo(@NotNull Observer<Object> observer, @NotNull List<DateEntity> dataList, @NotNull String currentDate,
                          int periodRegularBool, int cycleDays);

    }

}
