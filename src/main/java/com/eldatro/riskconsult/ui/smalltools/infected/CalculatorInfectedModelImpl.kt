/*
 * Scores newborn infection risk from parsed inputs and delivers the result synchronously to the
 * given observer. The four display strings and the four verdicts are built side by side, so each
 * value line pairs with the verdict at the same index.
 */
package com.eldatro.riskconsult.ui.smalltools.infected

import com.eldatro.riskconsult.entity.commont.InfectedAllResultBeen
import io.reactivex.Observable
import io.reactivex.Observer

class CalculatorInfectedModelImpl : CalculatorInfectedContract.Model {

    /**
     * 危险因素：破膜 ≥ 18 小时（CDC 2010 新生儿早发败血症指南）、总产程 > 24 小时为滞产（《妇产科学》）、
     * Apgar < 7 为窒息（AAP：0~3 重度，4~6 轻度）、PPROM；孕次、年龄评分与各因素各 1 分相加，0~1 低危，2~3 中危，≥ 4 高危
     */
    override fun calculateInfectionRisk(
        observer: Observer<InfectedAllResultBeen>, infectPartyGravidityScore: Int, infectPartyAgeScore: Int,
        ruptureHours: Float, labourHours: Float, apgarScore5: Int, apgarScore10: Int, pprm: Int
    ) {
        // The worse of the two Apgar scores decides asphyxia: 8 at five minutes and 6 at ten gives
        // 6, which is mild asphyxia.
        val apgar = minOf(apgarScore5, apgarScore10)
        val factors = listOf(ruptureHours >= 18, labourHours > 24, apgar < 7).count { it }
        // Worked case: gravidity 1, age 1, rupture 20 h, labour 10 h, Apgar 8/9 and no PPROM give
        // 1 factor and a score of 3, which is medium risk. The highest possible score is 2 + 2 + 3
        // + 1 = 8.
        val score = infectPartyGravidityScore + infectPartyAgeScore + factors + pprm
        val result = InfectedAllResultBeen(
            mutableListOf("破膜 ${ruptureHours.fmt()} 小时", "总产程 ${labourHours.fmt()} 小时", "Apgar $apgarScore5 / $apgarScore10 分", "总分 $score 分"),
            mutableListOf(
                if (ruptureHours >= 18) "破膜时间过长，感染高危" else "正常",
                if (labourHours > 24) "滞产" else "正常",
                when { apgar <= 3 -> "重度窒息"; apgar < 7 -> "轻度窒息"; else -> "正常" },
                when { score >= 4 -> "高危"; score >= 2 -> "中危"; else -> "低危" })
        )
        // Observable.just emits on the calling thread, so the observer runs before this method
        // returns.
        Observable.just(result).subscribe(observer)
    }

    /**
     * Whole hours print without a decimal, so 18.0 shows as 18 while 18.5 stays 18.5.
     */
    private fun Float.fmt() = if (this % 1 == 0f) toInt().toString() else toString()
}
