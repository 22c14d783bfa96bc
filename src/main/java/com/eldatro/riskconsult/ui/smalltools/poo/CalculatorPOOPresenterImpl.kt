/*
 * Drives the ovulation tool. It validates the LMP date and cycle length, then chains two model
 * calls, building the date window and marking it, before showing the result.
 */
package com.eldatro.riskconsult.ui.smalltools.poo

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter
import com.eldatro.riskconsult.utils.calendar.DateEntity
import java.util.Date

class CalculatorPOOPresenterImpl(view: CalculatorPOOContract.View) :
    BaseCalculatorPresenter<CalculatorPOOContract.View, CalculatorPOOContract.Model>(view), CalculatorPOOContract.Presenter {

    override val model: CalculatorPOOContract.Model = CalculatorPOOModelImpl()

    /** 加载本月的历史经期 */
    fun loadPooHistory() {
        // An empty history shows the no-data text instead of an empty list.
        model.loadPooHistory(observer { if (it.isEmpty()) view.showNoData() else view.showPooHistory(it) }, Date())
    }

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // runCatching turns a ParseException from the strict formatter into null.
        val lmp = runCatching { CalculatorPOOModelImpl.FORMAT.parse(inputs[0]) }.getOrNull()
        if (lmp == null) {
            view.showToast("请输入正确的末次月经日期")
            return
        }
        // After drop(1) only the cycle field remains, and it must be 21–45 days.
        val (cycle) = numbers(inputs.drop(1), 21.0..45.0, places = listOf(2)) ?: return
        // calculatePoo runs inside the loadPooDates observer, so marking starts only after the
        // window exists. Its Observer<Any> result is cast back to the list.
        model.loadPooDates(observer { dates ->
            model.calculatePoo(observer { marked ->
                @Suppress("UNCHECKED_CAST")
                (marked as List<DateEntity>).let { if (it.isEmpty()) view.showNoData() else view.showPooDates(it) }
            }, dates, inputs[0], if (checks[0]) 1 else 0, cycle.toInt())
        }, lmp)
    }
}
