/*
 * MVP contract for a statistics screen. The Model offers four calls, and each delivers a
 * BaseEntity-wrapped list to an Observer. The type and section lists need no input. The date and
 * pie statistics both take an RQStatisticBeen query object, and pie data arrives already typed as
 * PieChartView.ItemType for the chart widget.
 */
package com.eldatro.riskconsult.ui.ultrasoun.my;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.ultrasoun.entity.DateBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQStatisticBeen;
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen;
import com.eldatro.riskconsult.widget.pie.PieChartView;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MyAIContract {

    interface Model extends BaseContract.BaseModel {
        void getTypeList(@NotNull Observer<BaseEntity<List<TypePickerBeen>>> subscribe);

        /**
         * Uses the same RQStatisticBeen parameter type as getPieStatistics, so one query object
         * can feed both the date chart and the pie chart.
         */
        void getDateStatistics(@NotNull Observer<BaseEntity<List<DateBeen>>> subscribe,
                               @NotNull RQStatisticBeen been);

        /**
         * Results come as chart items rather than raw beans, so any conversion from server data
         * happens before the Observer is called.
         */
        void getPieStatistics(@NotNull Observer<BaseEntity<List<PieChartView.ItemType>>> subscribe,
                              @NotNull RQStatisticBeen been);

        void getSectionList(@NotNull Observer<BaseEntity<List<TypePickerBeen>>> subscribe);
    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        /**
         * There is one show method per Model call: types, section list, pie chart and date chart.
         */
        void showTypes(@NotNull List<TypePickerBeen> beenList);

        void showSections(@NotNull List<TypePickerBeen> beenList);

        void showPieChart(@NotNull List<PieChartView.ItemType> beenList);

        void showDateChart(@NotNull List<DateBeen> beenList);
    }

}
