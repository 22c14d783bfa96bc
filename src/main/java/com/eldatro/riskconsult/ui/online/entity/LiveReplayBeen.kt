package com.eldatro.riskconsult.ui.online.entity

/** 直播回放，asOpen 为 false 时回放尚在准备 */
class LiveReplayBeen {
    var id = ""
    var title = ""
    var coverUrl = ""
    var asOpen = false
}
