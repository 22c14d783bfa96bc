/*
 * Shared presenter base for local calculators. numbers checks and converts the inputs, toasting on
 * failure. observer wraps a result callback as an RxJava Observer whose errors become toasts.
 */
package com.eldatro.riskconsult.ui.smalltools.basemvp

import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 计算器 P 层基类：校验输入，接收本地计算结果
 */
abstract class BaseCalculatorPresenter<V : CalculatorContract.View, M : BaseContract.BaseModel>(view: V) :
    BasePresenterImpl<V, M>(view), CalculatorContract.Presenter {

    /** 把输入转成数值：有空项或超出 ranges 时提示并返回 null；places 为各输入在界面上是第几项 */
    fun numbers(inputs: List<String>, vararg ranges: ClosedFloatingPointRange<Double>, places: List<Int> = inputs.indices.map { it + 1 }): List<Double>? {
        val values = inputs.map { it.toDoubleOrNull() }
        if (values.any { it == null }) {
            view.showToast("请填写完整")
            return null
        }
        // Only the first ranges.size values are range-checked. For example, range 3.0..20.0 with
        // input 25 produces the message with 3~20, because fmt drops the .0.
        ranges.forEachIndexed { i, range ->
            if (values[i]!! !in range) {
                view.showToast("第${places[i]}项应在 ${range.start.fmt()}~${range.endInclusive.fmt()} 之间")
                return null
            }
        }
        return values.map { it!! }
    }

    /** 本地计算的回调 */
    fun <T : Any> observer(onResult: (T) -> Unit) = object : Observer<T> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) = onResult(t)
        override fun onError(e: Throwable) = view.showToast(e.message)
        override fun onComplete() {}
    }

    /**
     * Whole numbers print without a decimal part, so 1000000.0 shows as 1000000; other values keep
     * Double.toString, so 0.5 stays 0.5.
     */
    private fun Double.fmt() = if (this % 1 == 0.0) toLong().toString() else toString()
}
