/*
 * Reuses ReviewListFragment unchanged; because it has no arguments, it loads the ordinary user's
 * records.
 */
package com.eldatro.riskconsult.ui.consultation.home.normal

import com.eldatro.riskconsult.ui.consultation.review.ReviewListFragment

//普通用户首页：自己的会诊申请
class NormalUserFragment : ReviewListFragment() {
    companion object {
        fun newInstance() = NormalUserFragment()
    }
}
