/*
 * Scores PUQE locally and fetches a pregnancy hint from the server through the base subscribe.
 */
package com.eldatro.riskconsult.ui.smalltools.vomit

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.PregnancyHintBeen
import io.reactivex.Observer

class CalculatorVomitModelImpl : BaseModelImpl<Api>(), CalculatorVomitContract.Model {

    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadPregnancyHint(observer: Observer<BaseEntity<PregnancyHintBeen>>) {
        // The hint request carries no score, so the presenter merges its own score into the reply.
        subscribe(observer, api.getPregnancyHint())
    }

    /**
     * PUQE 评分（Koren 2002），三项各 1~5 分：恶心 0 / ≤ 1 / 2~3 / 4~6 / > 6 小时，呕吐与干呕 0 / 1~2 / 3~4 / 5~6 / ≥ 7 次；
     * 总分 ≤ 6 轻度，7~11 中度，≥ 12 重度
     */
    fun calculatePuqe(nauseaHours: Float, vomitTimes: Int, retchTimes: Int): Int {
        val nausea = when { nauseaHours <= 0 -> 1; nauseaHours <= 1 -> 2; nauseaHours <= 3 -> 3; nauseaHours <= 6 -> 4; else -> 5 }
        // Counts map 0→1, 1–2→2, 3–4→3, 5–6→4 and 7 or more→5. Each item therefore scores 1–5, and
        // the total ranges from 3 to 15.
        val times = { n: Int -> if (n == 0) 1 else minOf(5, (n + 1) / 2 + 1) }
        // For example, 2 hours of nausea, 3 vomits and no retching give 3 + 3 + 1 = 7.
        return nausea + times(vomitTimes) + times(retchTimes)
    }
}
