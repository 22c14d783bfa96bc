/*
 * Ordinary-user variant of the credit panel; it fetches from loadUserDiagCoin under its own label.
 */
package com.eldatro.riskconsult.ui.consultation.home.coin.normal

import com.eldatro.riskconsult.ui.consultation.home.coin.CoinFragment

//普通用户会诊学分
class NormalCoinFragment : CoinFragment("会诊学分") {
    companion object {
        fun newInstance() = NormalCoinFragment()
    }

    override fun fetch() = api.loadUserDiagCoin()
}
