/*
 * Monthly points-detail contract. The Presenter asks for a year and month, the Model fetches a map
 * from day to NetScoreBeen, and the View shows it.
 */
package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.NetScoreBeen;

import java.util.LinkedHashMap;

import io.reactivex.Observer;

/**
 * 学分明细（按月）
 */
public interface ScoreDetailsContract {
    interface View extends BaseContract.BaseView {
        /** 日期 -> 当天记录 */
        void showMonth(LinkedHashMap<String, NetScoreBeen> days);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void loadMonth(int year, int month);
    }

    interface Model extends BaseContract.BaseModel {
        /**
         * LinkedHashMap iterates in insertion order, so the View sees the days in the order they
         * were put into the map.
         */
        void getMonth(Observer<BaseEntity<LinkedHashMap<String, NetScoreBeen>>> observer, int year, int month);
    }
}
