/*
 * Keeps one coin fragment in the activity's flContentCoin container. It picks the expert or normal
 * variant by mode and forwards refresh and apply-info requests to whichever one is current.
 * setExpertMode must run first, because getNormalApplyInfo throws unless the current fragment is a
 * NormalCoinFragment.
 */
package com.eldatro.riskconsult.ui.consultation.home

import androidx.fragment.app.Fragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.consultation.entity.DiagCoinBeen
import com.eldatro.riskconsult.ui.consultation.home.coin.expert.ExpertCoinFragment
import com.eldatro.riskconsult.ui.consultation.home.coin.normal.NormalCoinFragment

class CountController(
    private val mActivity: ConsultationHomeActivity
) {

    private var currentFragment : Fragment? = null
    /**
     * Null until the first setExpertMode call, so that first call always switches.
     */
    private var expertFlag : Boolean? = null

    fun setExpertMode(isExpert : Boolean) {
        // Repeating the same mode does nothing. For example, true, true, false builds an expert
        // fragment once and then replaces it with a normal one.
        if (expertFlag == isExpert) return
        if (isExpert) {
            switchFragment(ExpertCoinFragment.newInstance())
        } else {
            switchFragment(NormalCoinFragment.newInstance())
        }
        expertFlag = isExpert
    }

    fun refreshCurrent() {
        when (val f = currentFragment) {
            is ExpertCoinFragment-> f.refresh()
            is NormalCoinFragment -> f.refresh()
        }
    }

    fun getNormalApplyInfo() : DiagCoinBeen.ApplyNeedInfo? {
        return when(val f = currentFragment) {
            is NormalCoinFragment -> f.getDiagCoinBeen()?.applyNeedInfo
            else -> throw RuntimeException("非普通用户不得调用该方法")
        }
    }

    private fun switchFragment(fragment: Fragment) {
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        // An already-added fragment is simply shown, with the current one hidden. Otherwise the
        // current one is removed and the new one is added to flContentCoin.
        if (fragment.isAdded) {
            currentFragment?.run {
                transaction.hide(this).show(fragment)
            } ?: transaction.show(fragment)
        } else {
            currentFragment?.run {
                transaction.remove(this).add(R.id.flContentCoin, fragment)
            } ?: transaction.add(R.id.flContentCoin, fragment)
        }
        currentFragment = fragment
        transaction.commit()
    }

}
