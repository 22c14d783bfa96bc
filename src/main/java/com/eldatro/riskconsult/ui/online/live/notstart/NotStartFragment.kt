/*
 * Shows the not-yet-started message in the player area.
 */
package com.eldatro.riskconsult.ui.online.live.notstart

import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.live.LiveStateFragment

/** 直播未开始 */
class NotStartFragment : LiveStateFragment("直播尚未开始") {
    companion object {
        /**
         * Attaches the details through the inherited with().
         */
        fun newInstance(details: LiveDetailsBeen) = NotStartFragment().with(details)
    }
}
