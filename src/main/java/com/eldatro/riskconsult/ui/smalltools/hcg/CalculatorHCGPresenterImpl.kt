/*
 * Parses the two dates, checks their order, checks the two HCG values, then hands everything to
 * the model. Fields are read by position: dates at 0 and 2, values at 1 and 3.
 */
package com.eldatro.riskconsult.ui.smalltools.hcg

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter
import java.text.SimpleDateFormat
import java.util.Locale

class CalculatorHCGPresenterImpl(view: CalculatorHCGContract.View) :
    BaseCalculatorPresenter<CalculatorHCGContract.View, CalculatorHCGContract.Model>(view), CalculatorHCGContract.Presenter {

    override val model: CalculatorHCGContract.Model = CalculatorHCGModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // Non-lenient parsing rejects an out-of-range day or month instead of rolling it over, and
        // runCatching turns parse errors into null.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { isLenient = false }
        val (first, second) = listOf(inputs[0], inputs[2]).map { runCatching { format.parse(it) }.getOrNull() }
        if (first == null || second == null || !second.after(first)) {
            view.showToast("请输入正确的日期，第二次须晚于第一次")
            return
        }
        val values = numbers(listOf(inputs[1], inputs[3]), 1.0..1000000.0, 1.0..1000000.0, places = listOf(2, 4)) ?: return
        model.calculateHcg(observer { view.showResult(it) }, first, values[0], second, values[1])
    }
}
