/*
 * Checks that the single HbA1c input lies between 3 and 20, passes it as a Float to the model, and
 * shows the result through the view.
 */
package com.eldatro.riskconsult.ui.smalltools.hba1c

import com.eldatro.riskconsult.ui.smalltools.basemvp.BaseCalculatorPresenter

class CalculatorHbA1cPresenterImpl(view: CalculatorHbA1cContract.View) :
    BaseCalculatorPresenter<CalculatorHbA1cContract.View, CalculatorHbA1cContract.Model>(view), CalculatorHbA1cContract.Presenter {

    override val model: CalculatorHbA1cContract.Model = CalculatorHbA1cModelImpl()

    override fun calculate(inputs: List<String>, checks: List<Boolean>) {
        // Input such as 25, or a blank field, returns here after numbers has shown its toast.
        val (value) = numbers(inputs, 3.0..20.0) ?: return
        model.calculateHbA1c(observer { view.showResult(it) }, value.toFloat())
    }
}
