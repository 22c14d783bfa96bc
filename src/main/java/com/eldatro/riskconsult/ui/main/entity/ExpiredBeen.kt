/*
 * Data holder for the home screen's expiry flag and optional overdue details.
 */
package com.eldatro.riskconsult.ui.main.entity

import com.eldatro.riskconsult.entity.commont.OverdueBeen

/** 主页过期信息：账号是否已到期，到期倒计时提示 */
class ExpiredBeen {
    var asExpired = false
    var overdue: OverdueBeen? = null
}
