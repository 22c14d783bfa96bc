package com.eldatro.riskconsult.ui.online.entity.im

/** 直播间配置：fq 发言间隔秒数，ap 在线人数，mb 全员禁言，ub 个人禁言，tm 公告，sg 已签到，uc 观看人数，ls 直播状态 */
class RoomInfoBeen {
    var fq = 0L
    var ap = ""
    var mb = ""
    var ub = ""
    var tm = ""
    var sg = ""
    var uc = ""
    var ls = ""
}
