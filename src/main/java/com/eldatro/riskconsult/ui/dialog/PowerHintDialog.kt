package com.eldatro.riskconsult.ui.dialog

/**
 * 没有权限（未开通或已过期）的提示
 */
class PowerHintDialog : BaseHintDialog("您暂无此权限，开通或续费后即可使用")
