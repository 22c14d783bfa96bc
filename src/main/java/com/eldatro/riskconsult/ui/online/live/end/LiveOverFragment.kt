/*
 * Shows the ended-live message in the player area.
 */
package com.eldatro.riskconsult.ui.online.live.end

import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.live.LiveStateFragment

/** 直播结束 */
class LiveOverFragment : LiveStateFragment("本场直播已结束") {
    companion object {
        /**
         * Attaches the details through the inherited with().
         */
        fun newInstance(details: LiveDetailsBeen) = LiveOverFragment().with(details)
    }
}
