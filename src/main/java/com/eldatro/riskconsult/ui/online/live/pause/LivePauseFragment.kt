/*
 * Shows the host-paused message in the player area.
 */
package com.eldatro.riskconsult.ui.online.live.pause

import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.live.LiveStateFragment

/** 直播暂停 */
class LivePauseFragment : LiveStateFragment("主播暂时离开，请稍候") {
    companion object {
        /**
         * Attaches the details through the inherited with().
         */
        fun newInstance(details: LiveDetailsBeen) = LivePauseFragment().with(details)
    }
}
