/*
 * Produces two NT results: a local table lookup and a server query by CRL and NT. The table path
 * emits synchronously, while the server path goes through the base subscribe.
 */
package com.eldatro.riskconsult.ui.smalltools.nt

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.NTResultBeen
import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorNTModelImpl : BaseModelImpl<Api>(), CalculatorNTContract.Model {

    /**
     * Created on first use from the shared NetManager.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /** 第二个参数为头臀长，按接口 tools/nt/{crl}/{nt} 传 */
    override fun queryNtInfo(observer: Observer<BaseEntity<String>>, ntValue: String, crl: String) {
        subscribe(observer, api.getNtValue(crl, ntValue))
    }

    /**
     * Souka 2005（AJOG 192:1005）按 NT 分段的妊娠结局：染色体异常、胎死宫内、严重畸形、存活且正常（%）；
     * 第 95 百分位按国内常用的 3.0 mm 界值
     */
    override fun calculateNt(observer: Observer<List<NTResultBeen>>, ntValue: Float) {
        // The bands are half-open: 3.0 falls in row 1, and anything from 6.5 up falls in row 5.
        val row = when { ntValue < 3.0f -> 0; ntValue < 3.5f -> 1; ntValue < 4.5f -> 2; ntValue < 5.5f -> 3; ntValue < 6.5f -> 4; else -> 5 }
        // Each rate array holds six entries, one per row. NT 4.0 picks row 2, giving 21.1%, 2.7%,
        // 10.0% and 70.0%. Rates print through Double.toString, so 97 shows as 97.0%.
        val result = listOf(
            "染色体异常" to doubleArrayOf(0.2, 3.7, 21.1, 33.3, 50.5, 64.5),
            "胎死宫内" to doubleArrayOf(1.3, 1.3, 2.7, 3.4, 10.1, 19.0),
            "严重结构畸形" to doubleArrayOf(1.6, 2.5, 10.0, 18.5, 24.2, 46.2),
            "存活且正常" to doubleArrayOf(97.0, 93.0, 70.0, 50.0, 30.0, 15.0)
        ).map { (name, rates) -> NTResultBeen(name, "${rates[row]}%") }
        Observable.just(result).subscribe(observer)
    }
}
