/*
 * Home-page payload grouping three lists of live items, videos and replays, each starting empty
 * rather than null.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 在线教育首页数据 */
class OnlineAllBeen {
    var lives: MutableList<OnlineLiveBeen> = ArrayList()
    var videos: MutableList<OnlineVideoBeen> = ArrayList()
    var replays: MutableList<LiveReplayBeen> = ArrayList()
}
