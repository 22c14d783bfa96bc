/*
 * Expert variant of the credit panel; it fetches from loadDiagCoin under its own label.
 */
package com.eldatro.riskconsult.ui.consultation.home.coin.expert

import com.eldatro.riskconsult.ui.consultation.home.coin.CoinFragment

//专家可用学分
class ExpertCoinFragment : CoinFragment("会诊收入学分") {
    companion object {
        fun newInstance() = ExpertCoinFragment()
    }

    override fun fetch() = api.loadDiagCoin()
}
