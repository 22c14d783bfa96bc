package com.eldatro.riskconsult.ui.smalltools.insulin

import com.eldatro.riskconsult.entity.commont.InsulinResultBeen
import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorInsulinModelImpl : CalculatorInsulinContract.Model {

    /**
     * Jovanovic 方案：全天总量 = 体重(kg) × 0.7（< 18 周）/ 0.8（18~26 周）/ 0.9（26~36 周）/ 1.0（≥ 36 周）U；
     * 早餐前 2/3（中效 2/3、短效 1/3），晚餐前短效 1/6，睡前中效 1/6
     * @param weight 体重(kg)
     * @param gestationalWeek 孕周
     */
    override fun calculateInsulin(observer: Observer<InsulinResultBeen>, weight: Float, gestationalWeek: Float) {
        val total = weight * when { gestationalWeek < 18 -> 0.7f; gestationalWeek < 26 -> 0.8f; gestationalWeek < 36 -> 0.9f; else -> 1.0f }
        Observable.just(InsulinResultBeen(total, total * 4 / 9, total * 2 / 9, total / 6, total / 6)).subscribe(observer)
    }
}
